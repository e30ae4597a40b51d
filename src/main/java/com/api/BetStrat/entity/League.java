/*
 * JPA entity for a league with its page URL and admin flag; the id comes from an identity column.
 */
package com.api.BetStrat.entity;

import jakarta.persistence.*;
import lombok.Data;

@Data
@Entity
public class League {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String name;
    private String url;
    private boolean admin;
}
