/*
 * Spring Data repository for audit entries, combining derived finders by realm and start time, a
 * derived bulk delete, and JPQL aggregates over an open start-time range.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.Query;

public interface AuditLogRepo extends GuidCrudRepository<AuditLogEntity, Integer> {
	Page<AuditLogEntity> findByRealmGuid(String realmGuid, Pageable pageable);

	List<AuditLogEntity> findByRealmGuid(String realmGuid, Sort sort);

	List<AuditLogEntity> findByStartTimeBefore(Date before, Pageable pageable);

	/**
	 * Returns the number of rows removed.
	 */
	long deleteByStartTimeBefore(Date before);

	/**
	 * Returns null when there are no entries, since min over zero rows is null.
	 */
	@Query("select min(startTime) from AuditLogEntity")
	Date findMinDate();

	/**
	 * Both bounds are exclusive, so an entry starting exactly at begin or end is left out.
	 */
	@Query("select digest from AuditLogEntity where startTime > ?1 and startTime < ?2")
	List<String> findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

	/**
	 * Each row is [serverityName, count], with count as a Long, giving one row for each distinct
	 * name inside the range.
	 */
	@Query("select serverityName, count(*) from AuditLogEntity where startTime > ?1 and startTime < ?2 group by serverityName")
	List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

	@Query("select eventName, count(*) from AuditLogEntity where startTime > ?1 and startTime < ?2 group by eventName")
	List<Object[]> gatherEventForDownload(Date begin, Date end);
}
