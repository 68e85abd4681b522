// Stand-in for the maker's framework, which can't be had: the transactional base of domain services.
package com.melnelor.bdf.springboot.domain.springdata;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public abstract class GenericDmnImpl<T, ID> {
	public abstract String getEntityName();

	public abstract GuidCrudRepository<T, ID> getRepository();

	public T save(T entity) {
		return getRepository().save(entity);
	}
}
