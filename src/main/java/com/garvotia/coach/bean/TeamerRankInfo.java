/*
 * Ranking payload as public fields: content wraps a list of entries, each holding a person's id,
 * name, logo, team and value as strings.
 */
package com.garvotia.coach.bean;

import java.util.List;

public class TeamerRankInfo {

    public Content content;

    public static class Content {
        public List<PersonInfo> data;
    }

    public static class PersonInfo {
        public String person_id;
        public String person_name;
        public String person_logo;
        public String team_name;
        public String value;
    }
}
