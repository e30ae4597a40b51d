/*
 * Immutable holder of one match's full-time result code, built by the scraper.
 */
package com.api.BetStrat.entity;

import lombok.Data;

@Data
public class Match {
    private final String FTresult;
}
