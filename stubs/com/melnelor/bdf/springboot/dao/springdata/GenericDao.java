// Stand-in for the maker's framework, which can't be had: counts the rows of a "from ... order by ..." JPQL query.
package com.melnelor.bdf.springboot.dao.springdata;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Component;

@Component
public class GenericDao {
	@PersistenceContext
	EntityManager entityManager;

	public long count(String jpql, Object... args) {
		int orderBy = jpql.lastIndexOf(" order by ");
		Query query = entityManager.createQuery("select count(*) " + (orderBy < 0 ? jpql : jpql.substring(0, orderBy)));
		for (int i = 0; i < args.length; i++) {
			query.setParameter(i + 1, args[i]);
		}
		return (Long) query.getSingleResult();
	}
}
