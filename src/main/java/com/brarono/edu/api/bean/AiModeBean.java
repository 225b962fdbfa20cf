// Answer of the image recognition service: one result per recognised mark, named "1" (right), "2" (half) or "0" (wrong).
package com.brarono.edu.api.bean;

import java.util.List;

public class AiModeBean {
    private List<Rels> results;

    public List<Rels> getResults() {
        return results;
    }

    public void setResults(List<Rels> results) {
        this.results = results;
    }

    public static class Rels {
        private String name;
        private float score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
