/*
 * Stores and queries audit log records through a JPA repository and a generic DAO. Records enter
 * through add, which validates fields, turns any AuditLog into an AuditLogEntity, stamps it with
 * an MD5 digest of its JSON form, saves it and then publishes a NoticeEvent. Most reads pass
 * straight to the repository, and realm listings share the newest-first defaultSort.
 * generateQueryObject builds a JPQL string with positional arguments from a free-text condition, a
 * realm list and a time range, and checkLogsNumByTime counts the rows that string matches.
 */
package com.melnelor.dasc.audit.impl;

import com.alibaba.fastjson2.JSON;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.base.common.helper.EncryptHelper;
import com.melnelor.bdf.spring.data.PageUtil;
import com.melnelor.bdf.springboot.dao.springdata.GenericDao;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.SqlUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.audit.NoticeEvent;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AuditLogDmnImpl extends GenericDmnImpl<AuditLogEntity, Integer> implements AuditLogDmn {
	@Autowired
	AuditLogRepo auditLogRepo;
	@Autowired
	FieldValidateDefinitionDmn fieldValidateDefinitionDmn;
	@Autowired
	GenericDao genericDao;
	@Autowired
	ApplicationEventPublisher applicationEventPublisher;

	/**
	 * Newest-first ordering on startTime, shared by pageLog and getLog.
	 */
	Sort defaultSort = PageUtil.getSort(Sort.Direction.DESC, "startTime");

	public String getEntityName() {
		// Passed to field validation in add to identify this entity.
		return "审计日志";
	}

	public GuidCrudRepository<AuditLogEntity, Integer> getRepository() {
		return auditLogRepo;
	}

	@Override
	public AuditLog add(AuditLog auditLog) {
		fieldValidateDefinitionDmn.validate(auditLog, getEntityName());
		// Other AuditLog implementations are converted through BeanHelper, because save and
		// NoticeEvent need an AuditLogEntity.
		if (!(auditLog instanceof AuditLogEntity)) {
			auditLog = BeanHelper.copyProperties(auditLog, AuditLogEntity.class);
		}
		// Clearing both before serializing keeps them out of the digest, and any id the caller
		// supplied is dropped.
		auditLog.setId(null);
		auditLog.setDigest(null);
		// digest is computed over the record's JSON form without id and digest
		String json = JSON.toJSONString(auditLog);
		// The digest is set before save so it is stored with the row.
		auditLog.setDigest(EncryptHelper.md5(json));
		this.save((AuditLogEntity) auditLog);
		// The event is published only after save returns, so listeners receive the saved entity.
		applicationEventPublisher.publishEvent(new NoticeEvent((AuditLogEntity) auditLog));
		return auditLog;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Page pageLog(int pageIndex, int pageSize, String realmGuid) {
		Page page = null;
		// A pageSize of zero or less returns every log for the realm as a single unpaged Page.
		if (pageSize > 0) {
			page = auditLogRepo.findByRealmGuid(realmGuid, PageUtil.getPageRequest(pageIndex, pageSize, defaultSort));
		} else {
			page = new PageImpl<>(auditLogRepo.findByRealmGuid(realmGuid, defaultSort));
		}
		return page;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getLog(String realmGuid) {
		return auditLogRepo.findByRealmGuid(realmGuid, defaultSort);
	}

	@Override
	public Date findMinDate() {
		return auditLogRepo.findMinDate();
	}

	@Override
	public List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end) {
		return auditLogRepo.gatherByStartTimeAfterAndStartTimeBefore(begin, end);
	}

	@Override
	public List<Object[]> gatherEventForDownload(Date begin, Date end) {
		return auditLogRepo.gatherEventForDownload(begin, end);
	}

	@Override
	public List findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end) {
		return auditLogRepo.findDigestByStartTimeAfterAndStartTimeBefore(begin, end);
	}

	/**
	 * NOT_SUPPORTED suspends any caller transaction, so this read runs without one.
	 */
	@SuppressWarnings("rawtypes")
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	@Override
	public List findByStartTimeBefore(Date before, Pageable pageable) {
		return auditLogRepo.findByStartTimeBefore(before, pageable);
	}

	@Override
	public long deleteByStartTimeBefore(Date before) {
		return auditLogRepo.deleteByStartTimeBefore(before);
	}

	@Override
	public QueryObject generateQueryObject(String condition, Collection<String> realmGuids, Date beginTime, Date endTime) {
		QueryObject queryObj = new QueryObject();
		String[] strArray = StringUtil.split(SqlUtil.escapeParam(condition), " ");
		// Starting with "1=1" lets every later clause begin with "and" whatever filters are
		// present.
		queryObj.setSb(new StringBuilder("from AuditLogEntity where 1=1"));
		// index numbers the term parameters ?1 to ?n, and each term is matched case-insensitively
		// as a substring of ten columns; "foo bar" gives arguments %foo% and %bar% and two OR
		// groups joined by "and".
		int index = 1;
		if (!ArrayUtil.isEmpty(strArray)) {
			queryObj.getSb().append(" and (");
			for (; index < strArray.length + 1; index++) {
				queryObj.getArgs().add(new StringBuilder("%").append(strArray[index - 1].toLowerCase()).append("%").toString());
				queryObj.getSb().append(
						new StringBuilder("(lower(userLoginName) like ?").append(index)
								.append(" or lower(userName) like ?").append(index).append(" or lower(url) like ?").append(index)
								.append(" or lower(serverityName) like ?").append(index).append(" or lower(remoteIp) like ?")
								.append(index).append(" or lower(remoteHost) like ?").append(index)
								.append(" or lower(eventName) like ?").append(index).append(" or lower(appName) like ?")
								.append(index).append(" or lower(agentName) like ?").append(index).append(" or lower(remark) like ?")
								.append(index).append(") and ").toString());
			}
			// Cuts the trailing "and " left after the last term and closes the outer parenthesis.
			queryObj.getSb().delete(queryObj.getSb().lastIndexOf("and"), queryObj.getSb().length()).append(")");
		}
		// same begin and end: widen the range to one whole day
		if (Objects.nonNull(beginTime) && Objects.nonNull(endTime) && beginTime.equals(endTime)) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(endTime);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			endTime = cal.getTime();
		}
		if (Objects.nonNull(beginTime)) {
			queryObj.getArgs().add(beginTime);
			// The parameter number is the current argument count, so it follows the term
			// parameters; with two terms, beginTime becomes ?3.
			queryObj.getSb().append(new StringBuilder(" and startTime >= ?").append(queryObj.getArgs().size()).toString());
		}
		if (Objects.nonNull(endTime)) {
			queryObj.getArgs().add(endTime);
			// The upper bound is tested on finishTime, not startTime.
			queryObj.getSb().append(new StringBuilder(" and finishTime <= ?").append(queryObj.getArgs().size()).toString());
		}
		if (!CollectionUtils.isEmpty(realmGuids)) {
			// The whole collection is bound as one parameter for "in", and records whose realmGuid
			// is null or the single-space entity default also match.
			queryObj.getArgs().add(realmGuids);
			queryObj.getSb().append(new StringBuilder(" and (realmGuid in ?").append(queryObj.getArgs().size())
					.append(" or realmGuid is NULL or realmGuid = '").toString()).append(" ").append("' )");
		}
		// The ordering stays in the string even when checkLogsNumByTime uses it for counting.
		queryObj.getSb().append(" order by startTime DESC");
		return queryObj;
	}

	@Override
	public long checkLogsNumByTime(String condition, Collection<String> realmGuids, Date beginTime, Date endTime) {
		QueryObject queryObject = generateQueryObject(condition, realmGuids, beginTime, endTime);
		// Counts with exactly the query text and arguments that generateQueryObject built.
		return genericDao.count(queryObject.getSb().toString(), queryObject.getArgs().toArray());
	}

}
