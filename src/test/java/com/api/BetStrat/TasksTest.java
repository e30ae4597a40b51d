/*
 * Spring Boot tests against an in-memory H2 database that drive both tasks and the team-page
 * scraper over local HTML files.
 */
package com.api.BetStrat;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.ScrappingService;
import com.api.BetStrat.tasks.ActivateTeamsTask;
import com.api.BetStrat.tasks.GetLeagueStatusTask;

import java.nio.file.Path;
import java.util.List;

import org.json.JSONArray;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
class TasksTest {
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    LeagueRepository leagueRepository;
    @Autowired
    TeamRepository teamRepository;
    /**
     * This file URI makes read() load pages from stubs/site on disk instead of the network.
     */
    String site = Path.of("stubs/site").toUri().toString();

    @Test
    void leagueStatusKeepsTeamsWithEightOrMoreOfAdminLeagues() {
        jdbc.update("insert into league(name, url, admin) values (?, ?, ?), (?, ?, ?)",
                "Liga", site + "league.html", true, "Off", site + "missing.html", false);
        GetLeagueStatusTask.run(leagueRepository);
        // Running twice and still expecting exactly two entries checks that the static list is
        // replaced, not appended to.
        GetLeagueStatusTask.run(leagueRepository);
        assertEquals("[TeamDTO(name=Porto, noDrawsCurrentSequence=9), TeamDTO(name=Benfica, noDrawsCurrentSequence=8)]",
                GetLeagueStatusTask.currentLeaguesTeamsStatus.toString());
    }

    @Test
    void activateTeamsEnablesTeamsWithoutDrawInLastN() throws Exception {
        // The strategy row must exist before the team inserts, because they reference id 3 through
        // strategy_id_id.
        jdbc.update("insert into strategy(id) values (?)", 3);
        for (String name : List.of("Porto", "Benfica", "Braga"))
            jdbc.update("insert into team(name, url, admin, strategy_id_id) values (?, ?, false, 3)", name, site + "team.html");
        ActivateTeamsTask.run(teamRepository, new JSONArray("[{name: Porto, drawsHunterScore: '(75.5, 2)'},"
                + "{name: Benfica, drawsHunterScore: '(80, 2) ACCEPTABLE'}, {name: Braga, drawsHunterScore: '(70, 2)'}]"));
        // Only Porto is expected to end up admin, despite Benfica's higher score and its
        // ACCEPTABLE tag.
        assertEquals(List.of("Porto"), teamRepository.findAll().stream().filter(Team::isAdmin).map(Team::getName).toList());
    }

    @Test
    void lastMatchesTakeFirstNRowsAndLeaveOutUnplayed() {
        Team team = new Team();
        team.setUrl(site + "team.html");
        // With n = 4, the first four rows are taken, the unplayed one is dropped, and the three
        // results keep page order.
        assertEquals(List.of("1", "2", "X"),
                new ScrappingService().getLastNMatchesOrchestrator(team, 4).stream().map(Match::getFTresult).toList());
    }
}
