/*
 * Integration tests that boot the whole Spring context, drive the audit-log service against the
 * real repositories and record the application events it publishes. Each test starts from empty
 * audit and rule tables. Entries are created through the service's add, so validation, digesting
 * and event publishing all run, and results are checked through the service or the repository
 * count.
 */
package com.melnelor.dasc.audit.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnelor.dasc.audit.NoticeEvent;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionRepo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

@SpringBootTest
@RecordApplicationEvents
class AuditLogDmnImplTest {
	@Autowired
	AuditLogDmn auditLogDmn;
	@Autowired
	AuditLogRepo auditLogRepo;
	@Autowired
	FieldValidateDefinitionRepo fieldValidateDefinitionRepo;
	@Autowired
	ApplicationEvents applicationEvents;

	@BeforeEach
	void clean() {
		// Emptying both tables keeps counts and orderings dependent only on the current test's
		// entries.
		auditLogRepo.deleteAll();
		fieldValidateDefinitionRepo.deleteAll();
	}

	/**
	 * Turns "DD HH" into a timestamp on that day and hour of a fixed month. For example, "02 10"
	 * is day 02 at 10:00:00, and "01 00" is midnight at the start of day 01.
	 */
	static Date at(String dayAndHour) {
		return Timestamp.valueOf("2026-01-" + dayAndHour + ":00:00");
	}

	AuditLogEntity add(String user, String realm, String serverity, String event, String start) {
		AuditLogEntity log = new AuditLogEntity();
		log.setUserLoginName(user);
		log.setRealmGuid(realm);
		log.setServerityName(serverity);
		log.setEventName(event);
		log.setStartTime(at(start));
		// Finish time is one minute after start, which matters for the finishTime bound in the
		// search tests.
		log.setFinishTime(new Date(at(start).getTime() + 60000));
		// The tests rely on add returning the saved AuditLogEntity with its id and digest filled
		// in.
		return (AuditLogEntity) auditLogDmn.add(log);
	}

	/**
	 * Maps each [key, count] row to key -> count. Collectors.toMap would throw on a duplicate key.
	 */
	static Map<Object, Object> rows(List<Object[]> rows) {
		return rows.stream().collect(Collectors.toMap(row -> row[0], row -> row[1]));
	}

	@Test
	void addSetsIdAndDigestAndPublishesNotice() {
		AuditLogEntity first = add("alice", "r1", "info", "login", "01 10");
		AuditLogEntity same = add("alice", "r1", "info", "login", "01 10");
		AuditLogEntity other = add("bob", "r1", "info", "login", "01 10");
		// Identical content gets distinct ids but the same 32-hex-digit digest, and a different
		// user changes the digest.
		assertNotEquals(first.getId(), same.getId());
		assertTrue(first.getDigest().matches("[0-9a-f]{32}"));
		assertEquals(first.getDigest(), same.getDigest());
		assertNotEquals(first.getDigest(), other.getDigest());
		// Events arrive in add order, and each carries the saved entity itself as its source.
		assertEquals(List.of(first, same, other), applicationEvents.stream(NoticeEvent.class).map(NoticeEvent::getSource).collect(Collectors.toList()));
		assertEquals(3, auditLogRepo.count());
	}

	@Test
	void addChecksTheFieldDefinitions() {
		FieldValidateDefinitionEntity definition = new FieldValidateDefinitionEntity();
		// add validates under this entity name, so this rule applies to the userLoginName of every
		// added entry.
		definition.setEntityName("审计日志");
		definition.setFieldName("userLoginName");
		// Demands at least one non-blank character. Null reaches the regex as empty text, so both
		// adds below fail.
		definition.setRegex(".*\\S.*");
		fieldValidateDefinitionRepo.save(definition);
		assertThrows(IllegalArgumentException.class, () -> add("", "r1", "info", "login", "01 10"));
		assertThrows(IllegalArgumentException.class, () -> add(null, "r1", "info", "login", "01 10"));
		// A failed validation stores nothing.
		assertEquals(0, auditLogRepo.count());
		add("alice", "r1", "info", "login", "01 10");
		assertEquals(1, auditLogRepo.count());
	}

	@Test
	void pagesAndListsARealmNewestFirst() {
		add("a", "r1", "info", "login", "01 10");
		add("b", "r1", "info", "login", "03 10");
		add("c", "r1", "info", "login", "02 10");
		add("d", "r2", "info", "login", "04 10");
		// Page 0 of size 2 for r1: there are three r1 entries, sorted newest start first, so the
		// day-03 entry leads and r2's entry is excluded.
		Page<?> page = auditLogDmn.pageLog(0, 2, "r1");
		assertEquals(3, page.getTotalElements());
		assertEquals(at("03 10"), ((AuditLogEntity) page.getContent().get(0)).getStartTime());
		assertEquals(2, page.getContent().size());
		// A page size of 0 returns all of the realm's entries rather than an empty page.
		assertEquals(3, auditLogDmn.pageLog(0, 0, "r1").getContent().size());
		List<?> logs = auditLogDmn.getLog("r1");
		assertEquals(List.of(at("03 10"), at("02 10"), at("01 10")), logs.stream().map(log -> ((AuditLogEntity) log).getStartTime()).collect(Collectors.toList()));
	}

	@Test
	void findsMinDateGathersAndDigestsInARange() {
		add("a", "r1", "info", "login", "01 10");
		AuditLogEntity inside = add("b", "r1", "info", "login", "02 10");
		add("c", "r1", "info", "logout", "02 11");
		add("d", "r1", "warn", "login", "02 12");
		add("e", "r1", "warn", "login", "03 10");
		assertEquals(at("01 10"), auditLogDmn.findMinDate());
		// Bounds are exclusive, so the entries at day 01 10:00 and day 03 10:00 are skipped,
		// leaving info 2 (b, c) and warn 1 (d).
		assertEquals(Map.of("info", 2L, "warn", 1L), rows(auditLogDmn.gatherByStartTimeAfterAndStartTimeBefore(at("01 10"), at("03 10"))));
		assertEquals(Map.of("login", 2L, "logout", 1L), rows(auditLogDmn.gatherEventForDownload(at("01 10"), at("03 10"))));
		// With the end at day 02 11:00 excluded, only b's entry lies strictly inside.
		assertEquals(List.of(inside.getDigest()), auditLogDmn.findDigestByStartTimeAfterAndStartTimeBefore(at("01 10"), at("02 11")));
	}

	@Test
	void pagesAndDeletesTheLogsBeforeADate() {
		add("a", "r1", "info", "login", "01 10");
		add("b", "r1", "info", "login", "02 10");
		add("c", "r1", "info", "login", "03 10");
		// The bound itself is excluded, so a and b count and c does not. Page 1 of size 1 holds
		// the second of those two.
		assertEquals(2, auditLogDmn.findByStartTimeBefore(at("03 10"), PageRequest.of(0, 5)).size());
		assertEquals(1, auditLogDmn.findByStartTimeBefore(at("03 10"), PageRequest.of(1, 1)).size());
		// The delete reports how many rows it removed.
		assertEquals(2, auditLogDmn.deleteByStartTimeBefore(at("03 10")));
		assertEquals(1, auditLogRepo.count());
	}

	@Test
	void buildsTheSearchQuery() {
		// Words are split on spaces, lowercased, LIKE-escaped and wrapped in %, so "Al_ice"
		// becomes %al\_ice%. Each word's ?n is ORed over several columns, ending with remark.
		QueryObject query = auditLogDmn.generateQueryObject("Al_ice bob", List.of("r1"), at("01 00"), at("01 00"));
		String text = query.getSb().toString();
		assertTrue(text.startsWith("from AuditLogEntity where 1=1 and ((lower(userLoginName) like ?1 or "));
		assertTrue(text.contains(" or lower(remark) like ?2) ) and startTime >= ?3 and finishTime <= ?4 and (realmGuid in ?5 "));
		assertTrue(text.endsWith(" order by startTime DESC"));
		// Equal begin and end push the end one day later, so an end of day 01 00:00 searches up to
		// day 02 00:00. The realm list comes last.
		assertEquals(List.of("%al\\_ice%", "%bob%", at("01 00"), new Date(at("02 00").getTime()), List.of("r1")), query.getArgs());
	}

	@Test
	void countsTheLogsASearchMatches() {
		add("alice", "r1", "info", "login", "01 10");
		add("bob", "r2", "info", "login", "01 11");
		add("alice", " ", "warn", "logout", "02 10");
		// Matching ignores case, and both alice entries count whatever their realm. Adding "warn"
		// narrows the result to one entry, so all words must match.
		assertEquals(2, auditLogDmn.checkLogsNumByTime("Alice", null, null, null));
		assertEquals(1, auditLogDmn.checkLogsNumByTime("alice warn", null, null, null));
		// The % is escaped, so "al%" only matches a literal percent sign and finds nothing.
		assertEquals(0, auditLogDmn.checkLogsNumByTime("al%", null, null, null));
		// Filtering on r1 still counts the entry whose realm is a single space, which gives 2.
		assertEquals(2, auditLogDmn.checkLogsNumByTime(null, List.of("r1"), null, null));
		// Day 01 from 00:00 up to the extended day-02 midnight bound covers only the two day-01
		// entries.
		assertEquals(2, auditLogDmn.checkLogsNumByTime(null, null, at("01 00"), at("01 00")));
	}
}
