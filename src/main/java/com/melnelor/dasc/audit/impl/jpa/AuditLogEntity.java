/*
 * JPA entity that holds one audit log record and implements the AuditLog interface, so
 * AuditLogDmnImpl can save it, serialize it for its digest and filter on its columns. Several app,
 * event and realm fields start as a single space instead of null. elapsedTime is derived: setting
 * startTime or finishTime recomputes it once both are non-null. Every other field is a plain
 * getter and setter pair.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class AuditLogEntity extends GUIDBaseEntity implements AuditLog {
	private static final long serialVersionUID = -3810604328177789779L;
	private String agentGuid;
	private String agentLoginName;
	private String agentName;
	/**
	 * appGuid, appName, eventGuid, eventName, realmGuid and realmName start as a single space; the
	 * realm filter in generateQueryObject matches that value.
	 */
	private String appGuid = " ";
	private String appName = " ";
	/**
	 * Filled by AuditLogDmnImpl.add with an MD5 of the record's JSON form.
	 */
	private String digest;
	private String eventGuid = " ";
	private String eventName = " ";
	private Integer eventType;
	private String realmGuid = " ";
	private String realmName = " ";
	private String remoteHost;
	private String remoteIp;
	private Integer remotePort;
	private String serverName;
	private Integer serverPort;
	private String params;
	private String remark;
	private Boolean success;
	private String result;
	private Integer serverity;
	private String serverityName;
	/**
	 * Drives the newest-first sort and the lower bound of the time filter.
	 */
	private Date startTime;
	/**
	 * Compared against the upper bound of the time filter.
	 */
	private Date finishTime;
	/**
	 * Milliseconds, derived from startTime and finishTime by their setters.
	 */
	private Long elapsedTime;
	private String url;
	private String uri;
	private String userGuid;
	private String userLoginName;
	private String userName;

	public String getAgentGuid() {
		return agentGuid;
	}

	@Override
	public void setAgentGuid(String agentGuid) {
		this.agentGuid = agentGuid;
	}

	public String getAgentLoginName() {
		return agentLoginName;
	}

	@Override
	public void setAgentLoginName(String agentLoginName) {
		this.agentLoginName = agentLoginName;
	}

	public String getAgentName() {
		return agentName;
	}

	@Override
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAppGuid() {
		return appGuid;
	}

	@Override
	public void setAppGuid(String appGuid) {
		this.appGuid = appGuid;
	}

	public String getAppName() {
		return appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDigest() {
		return digest;
	}

	@Override
	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getEventGuid() {
		return eventGuid;
	}

	@Override
	public void setEventGuid(String eventGuid) {
		this.eventGuid = eventGuid;
	}

	public String getEventName() {
		return eventName;
	}

	@Override
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Integer getEventType() {
		return eventType;
	}

	@Override
	public void setEventType(Integer eventType) {
		this.eventType = eventType;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	@Override
	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public String getRemoteIp() {
		return remoteIp;
	}

	@Override
	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	public Integer getRemotePort() {
		return remotePort;
	}

	@Override
	public void setRemotePort(Integer remotePort) {
		this.remotePort = remotePort;
	}

	public String getServerName() {
		return serverName;
	}

	@Override
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public Integer getServerPort() {
		return serverPort;
	}

	@Override
	public void setServerPort(Integer serverPort) {
		this.serverPort = serverPort;
	}

	public String getParams() {
		return params;
	}

	@Override
	public void setParams(String params) {
		this.params = params;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Boolean getSuccess() {
		return success;
	}

	@Override
	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getResult() {
		return result;
	}

	@Override
	public void setResult(String result) {
		this.result = result;
	}

	public Integer getServerity() {
		return serverity;
	}

	@Override
	public void setServerity(Integer serverity) {
		this.serverity = serverity;
	}

	public String getServerityName() {
		return serverityName;
	}

	@Override
	public void setServerityName(String serverityName) {
		this.serverityName = serverityName;
	}

	public Date getStartTime() {
		return startTime;
	}

	@Override
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
		// Recomputing here and in setFinishTime makes elapsedTime follow whichever time is set
		// last.
		setElapsedTime();
	}

	public Date getFinishTime() {
		return finishTime;
	}

	@Override
	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
		setElapsedTime();
	}

	/**
	 * Leaves elapsedTime unchanged while either time is null; a start at 1000 ms and a finish at
	 * 3500 ms give 2500, and a finish before the start gives a negative value.
	 */
	private void setElapsedTime() {
		if (startTime != null && finishTime != null) {
			this.elapsedTime = finishTime.getTime() - startTime.getTime();
		}
	}

	public Long getElapsedTime() {
		return elapsedTime;
	}

	/**
	 * Overwrites the derived value; a later setStartTime or setFinishTime recomputes it when both
	 * times are set.
	 */
	public void setElapsedTime(Long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUserGuid() {
		return userGuid;
	}

	@Override
	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	@Override
	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealmGuid() {
		return realmGuid;
	}

	/**
	 * Setting null replaces the single-space default; the realm filter in generateQueryObject also
	 * matches null.
	 */
	@Override
	public void setRealmGuid(String realmGuid) {
		this.realmGuid = realmGuid;
	}

	public String getRealmName() {
		return realmName;
	}

	@Override
	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}
}
