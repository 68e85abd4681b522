/*
 * Contract of the audit-log domain service: saving entries, listing one realm's entries,
 * statistics over a start-time range, finding and purging old entries, and building or counting
 * free-text searches with optional realm and time filters. Several results are raw List or Page,
 * so callers cast the elements themselves, as the tests cast them to AuditLogEntity.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

@SuppressWarnings("rawtypes")
public interface AuditLogDmn {
	AuditLog add(AuditLog auditLog);

	Page pageLog(int pageIndex, int pageSize, String realmGuid);

	List getLog(String realmGuid);

	Date findMinDate();

	List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

	List<Object[]> gatherEventForDownload(Date begin, Date end);

	List findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

	List findByStartTimeBefore(Date before, Pageable pageable);

	long deleteByStartTimeBefore(Date before);

	QueryObject generateQueryObject(String condition, Collection<String> realmGuids, Date beginTime, Date endTime);

	long checkLogsNumByTime(String condition, Collection<String> realmGuids, Date beginTime, Date endTime);
}
