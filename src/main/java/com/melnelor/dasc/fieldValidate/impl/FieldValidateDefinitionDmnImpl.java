/*
 * Validates a bean against each regex rule stored for an entity name and throws at the first
 * property that fails.
 */
package com.melnelor.dasc.fieldValidate.impl;

import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionRepo;

import java.util.Objects;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FieldValidateDefinitionDmnImpl implements FieldValidateDefinitionDmn {
	@Autowired
	FieldValidateDefinitionRepo fieldValidateDefinitionRepo;

	@Override
	public void validate(Object bean, String entityName) {
		// Properties are read by name through Spring bean access, so a rule's fieldName must be a
		// readable property of the bean.
		BeanWrapper beanWrapper = new BeanWrapperImpl(bean);
		for (FieldValidateDefinitionEntity definition : fieldValidateDefinitionRepo.findByEntityName(entityName)) {
			// A null property becomes empty text, so a rule such as .*\S.* rejects both null and
			// empty values.
			String value = Objects.toString(beanWrapper.getPropertyValue(definition.getFieldName()), "");
			// String.matches needs the whole value to match, not a substring. When no rules exist
			// for the name, nothing is checked.
			if (!value.matches(definition.getRegex())) {
				throw new IllegalArgumentException(entityName + ": " + definition.getFieldName() + " does not match " + definition.getRegex());
			}
		}
	}
}
