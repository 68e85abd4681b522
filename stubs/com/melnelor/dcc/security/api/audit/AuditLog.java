// Stand-in for the maker's security API, which can't be had: the audit log that AuditLogEntity implements.
package com.melnelor.dcc.security.api.audit;

import java.util.Date;

public interface AuditLog {
	void setId(Integer id);

	void setAgentGuid(String agentGuid);

	void setAgentLoginName(String agentLoginName);

	void setAgentName(String agentName);

	void setAppGuid(String appGuid);

	void setAppName(String appName);

	void setDigest(String digest);

	void setEventGuid(String eventGuid);

	void setEventName(String eventName);

	void setEventType(Integer eventType);

	void setRemoteHost(String remoteHost);

	void setRemoteIp(String remoteIp);

	void setRemotePort(Integer remotePort);

	void setServerName(String serverName);

	void setServerPort(Integer serverPort);

	void setParams(String params);

	void setRemark(String remark);

	void setSuccess(Boolean success);

	void setResult(String result);

	void setServerity(Integer serverity);

	void setServerityName(String serverityName);

	void setStartTime(Date startTime);

	void setFinishTime(Date finishTime);

	void setUrl(String url);

	String getUri();

	void setUri(String uri);

	void setUserGuid(String userGuid);

	void setUserLoginName(String userLoginName);

	void setUserName(String userName);

	void setRealmGuid(String realmGuid);

	void setRealmName(String realmName);
}
