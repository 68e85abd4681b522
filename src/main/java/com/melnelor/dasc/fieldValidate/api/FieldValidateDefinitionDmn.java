/*
 * Contract for checking a bean's properties against the regex rules stored for an entity name.
 */
package com.melnelor.dasc.fieldValidate.api;

public interface FieldValidateDefinitionDmn {
	void validate(Object bean, String entityName);
}
