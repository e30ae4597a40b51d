/*
 * Exposes two endpoints under /api/tasks that run the league-status and team-activation tasks with
 * the injected repositories. The status endpoint runs its task first and then returns the list
 * held in that task's static field, so those two calls must stay in this order.
 */
package com.api.BetStrat.controller;

import com.api.BetStrat.DTO.TeamDTO;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.tasks.ActivateTeamsTask;
import com.api.BetStrat.tasks.GetLeagueStatusTask;

import java.util.List;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping("/api/tasks")
public class TasksController {
    @Autowired
    private LeagueRepository leagueRepository;
    @Autowired
    private TeamRepository teamRepository;

    @GetMapping("/league-status")
    public List<TeamDTO> leagueStatus() {
        GetLeagueStatusTask.run(leagueRepository);
        return GetLeagueStatusTask.currentLeaguesTeamsStatus;
    }

    @PostMapping("/activate-teams")
    public void activateTeams(@RequestBody String body) throws Exception {
        // The raw body must be a JSON array; if it is malformed, the JSONArray constructor throws
        // before the task runs.
        ActivateTeamsTask.run(teamRepository, new JSONArray(body));
    }
}
