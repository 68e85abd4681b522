/*
 * A persistent rule that ties an entity name and one of its property names to a regex, which that
 * property's text must fully match.
 */
package com.melnelor.dasc.fieldValidate.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class FieldValidateDefinitionEntity extends GUIDBaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The repository looks rules up by exact equality on this value, and one name can have several
	 * rules.
	 */
	private String entityName;
	private String fieldName;
	private String regex;

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}
}
