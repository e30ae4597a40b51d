/*
 * Finds teams on strategy id 3 that are not yet admin-flagged and whose latest run of matches has
 * no draw, then flags them admin and saves them. For each candidate, the caller's analysis array
 * is searched by name for a score string. That string gives both a points threshold and how many
 * recent matches to fetch. A team passing both checks triggers a log line and a Telegram message
 * before it is saved.
 */
package com.api.BetStrat.tasks;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.exception.NoNextMatchException;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.ScrappingService;
import com.api.BetStrat.util.TelegramBotNotifications;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ActivateTeamsTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ActivateTeamsTask.class);
    @SneakyThrows
    public static void run(TeamRepository teamRepository, JSONArray analysedTeamsList) throws NoNextMatchException {
        LOGGER.info("ActivateTeamsTask() at " + Instant.now().toString());
        // Only non-admin teams without an underscore in their name are considered, so teams
        // already flagged are never re-examined here.
        List<Team> teams = teamRepository.findAll().stream().filter(t -> t.getStrategyId().getId()==3 && ! t.isAdmin() && ! t.getName().contains("_")).collect(Collectors.toList());
        ScrappingService scrappingService = new ScrappingService();
        for(Team team : teams) {
            LOGGER.info("Analysing last N matches for " + team.getName());
            JSONObject analysedTeamObj;
            String drawsHunterScore = null;
            int suggestedBadSequence=0;

            // The first entry whose name matches exactly wins; with no match the score stays null
            // and the team is skipped below.
            for(int j=0; j<analysedTeamsList.length(); j++){
                analysedTeamObj = (JSONObject) analysedTeamsList.get(j);
                if(analysedTeamObj.getString("name").equals(team.getName())){
                    drawsHunterScore = analysedTeamObj.getString("drawsHunterScore");
                    break;
                }
            }
            // Points are the text between '(' and the first ','. For example, "(75, 4)" yields
            // 75.0; a null score yields 0.
            double drawsHunterScorePoints = drawsHunterScore == null ? 0 : Double.parseDouble(drawsHunterScore.substring(drawsHunterScore.indexOf('(')+1, drawsHunterScore.indexOf(',')));
            if(drawsHunterScore!=null && drawsHunterScorePoints > 70){
                // The run length is read from two characters after the comma up to ')', giving 4
                // in the example. It is then raised to at least 3 for ACCEPTABLE scores and at
                // least 2 otherwise, so a value of 1 becomes 3 or 2.
                suggestedBadSequence = Integer.parseInt(drawsHunterScore.substring(drawsHunterScore.indexOf(',')+2, drawsHunterScore.indexOf(')')));
                if(drawsHunterScore.contains("ACCEPTABLE"))
                    suggestedBadSequence = Math.max(3, suggestedBadSequence);
                else
                    suggestedBadSequence = Math.max(2, suggestedBadSequence);
            }else {
                continue;
            }

            List<Match> lastNMatches = scrappingService.getLastNMatchesOrchestrator(team, suggestedBadSequence);

            // A shorter list than requested cannot prove a full run, so the team is left
            // unchanged.
            if(lastNMatches.size() < suggestedBadSequence){
                LOGGER.info(team.getName() + " hasn't played N matches yet or one of the last two matches were postponned/cancelled");
                continue;
            }

            List<String> lastMatchesResultsList = lastNMatches.stream().map(Match::getFTresult).collect(Collectors.toList());
            // The team is enabled only when none of the N full-time results equals "X".
            if(!lastMatchesResultsList.contains("X")) {
                LOGGER.info("Enabling " + team.getName() + " after " + lastMatchesResultsList.size() + " matches bad sequence...");
                TelegramBotNotifications.sendToTelegram("Enabling " + team.getName() + " after " + lastMatchesResultsList.size() + " matches bad sequence...");
                team.setAdmin(true);
                teamRepository.save(team);
            }
        }
    }
}
