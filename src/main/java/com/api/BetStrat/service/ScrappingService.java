/*
 * Scrapes HTML pages with jsoup. League pages yield team names with their noDraws counts, and team
 * pages yield match results. Both methods fetch through read, so a network or parse failure
 * escapes as an exception even though neither method declares one.
 */
package com.api.BetStrat.service;

import com.api.BetStrat.DTO.TeamDTO;
import com.api.BetStrat.entity.League;
import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.repository.LeagueRepository;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ScrappingService {

    /**
     * SneakyThrows lets the IOException from opening or parsing pass through undeclared;
     * try-with-resources closes the stream. The URL is also the base URI for relative links.
     */
    @SneakyThrows
    private static Document read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return Jsoup.parse(in, "UTF-8", url);
        }
    }

    public List<TeamDTO> getLeagueStatusInfoFCStats(League league, LeagueRepository leagueRepository) {
        List<TeamDTO> teams = new ArrayList<>();
        for (Element row : read(league.getUrl()).select("tr.team")) {
            TeamDTO team = new TeamDTO();
            team.setName(row.select("td.name").text());
            // parseInt throws NumberFormatException when the cell is empty or not a plain integer,
            // which aborts the whole league.
            team.setNoDrawsCurrentSequence(Integer.parseInt(row.select("td.noDraws").text()));
            teams.add(team);
        }
        return teams;
    }

    public List<Match> getLastNMatchesOrchestrator(Team team, int n) {
        List<Match> matches = new ArrayList<>();
        // The limit is applied before the score filter, so unplayed rows still count toward n;
        // four rows with one unplayed give three results.
        for (Element row : read(team.getUrl()).select("tr.match").stream().limit(n).toList()) {
            String score = row.select("td.score").text();
            if (score.matches("\\d+-\\d+")) {
                String[] goals = score.split("-");
                int diff = Integer.compare(Integer.parseInt(goals[0]), Integer.parseInt(goals[1]));
                // For a score of 2-1, compare gives 1, so the result is "1". For 0-3 the result is
                // "2", and for equal goals it is "X".
                matches.add(new Match(diff > 0 ? "1" : diff < 0 ? "2" : "X"));
            }
        }
        return matches;
    }
}
