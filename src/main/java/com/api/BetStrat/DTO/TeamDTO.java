/*
 * Carries a team name and the number read from that team's noDraws cell on a league page.
 */
package com.api.BetStrat.DTO;

import lombok.Data;

@Data
public class TeamDTO {
    private String name;
    private int noDrawsCurrentSequence;
}
