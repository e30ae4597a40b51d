/*
 * Rebuilds a shared static list of teams on an unbroken no-draw run from every league flagged
 * admin. Each run clears the list and then refills it league by league from scraped status data.
 * Readers of the list during a run may therefore see it empty or partly filled.
 */
package com.api.BetStrat.tasks;

import com.api.BetStrat.DTO.TeamDTO;
import com.api.BetStrat.entity.League;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.service.ScrappingService;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class GetLeagueStatusTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(GetLeagueStatusTask.class);

    public static List<TeamDTO> currentLeaguesTeamsStatus = new ArrayList<>();

    public static void run(LeagueRepository leagueRepository) {
        LOGGER.info("GetLeagueStatusTask() at " + Instant.now().toString());
        // Without this clear, teams from earlier runs would pile up and appear as duplicates.
        currentLeaguesTeamsStatus.clear();
        // Leagues not flagged admin are never scraped.
        List<League> leagues = leagueRepository.findAll().stream().filter(active -> active.isAdmin()).collect(Collectors.toList());
        ScrappingService scrappingService = new ScrappingService();

        for(League league : leagues){
            LOGGER.info("getting League Status info for " + league.toString());
            List<TeamDTO> leagueStatusInfoFCStats = scrappingService.getLeagueStatusInfoFCStats(league, leagueRepository);
            // Keep teams with a current sequence of 8+ matches without a draw
            List<TeamDTO> filteredTeams = leagueStatusInfoFCStats.stream().filter(t -> t.getNoDrawsCurrentSequence()>=8).collect(Collectors.toList());
            // Results from all leagues are appended into one flat list.
            currentLeaguesTeamsStatus.addAll(filteredTeams);
        }
    }
}
