/*
 * A Spring application event whose source is a saved audit log entity, so listeners read the entry
 * through getSource.
 */
package com.melnelor.dasc.audit;

import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;

import org.springframework.context.ApplicationEvent;

public class NoticeEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public NoticeEvent(AuditLogEntity auditLog) {
		super(auditLog);
	}
}
