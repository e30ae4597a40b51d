/*
 * Spring Data JPA repository that gives CRUD access to League rows by Long id.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.League;
import org.springframework.data.jpa.repository.JpaRepository;

public interface LeagueRepository extends JpaRepository<League, Long> {
}
