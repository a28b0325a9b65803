package com.lanremex.hyfit.network.bean;

import java.util.List;

/**
 * The game configuration (version 2): one entry per game place, told apart by sort (1 = game tab,
 * 2 = home banner). visible is "on" or "off". A personalized entry carries its own list of games
 * and the style to show them in (Constans.GAMEDISPLAYSTYLE).
 */
public class GpGameBeanV2 {

    private List<Entity> games;

    public List<Entity> getGames() {
        return games;
    }

    public static class Entity {
        private int id;
        private int games_id;
        private int sort;
        private String visible;
        private String url;
        private int is_personalized;
        private PersonalGames personal_games;

        public int getId() {
            return id;
        }

        public int getGames_id() {
            return games_id;
        }

        public int getSort() {
            return sort;
        }

        public String getVisible() {
            return visible;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_personalized() {
            return is_personalized;
        }

        public PersonalGames getPersonal_games() {
            return personal_games;
        }
    }

    public static class PersonalGames {
        private int display_style;
        private List<PersonalGameItemBean> items;

        public int getDisplay_style() {
            return display_style;
        }

        public List<PersonalGameItemBean> getItems() {
            return items;
        }
    }

    /**
     * One game of a personalized entry. display_style and gamesId are copied in by the app from
     * the entry before the item is shown and cached.
     */
    public static class PersonalGameItemBean {
        private String appid;
        private String link;
        private String video;
        private String banner;
        private String icon;
        private String name;
        private String description;
        private int display_style;
        private int gamesId;

        public String getAppid() {
            return appid;
        }

        public String getLink() {
            return link;
        }

        public String getVideo() {
            return video;
        }

        public String getBanner() {
            return banner;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getDisplay_style() {
            return display_style;
        }

        public void setDisplay_style(int display_style) {
            this.display_style = display_style;
        }

        public int getGamesId() {
            return gamesId;
        }

        public void setGamesId(int gamesId) {
            this.gamesId = gamesId;
        }
    }
}
