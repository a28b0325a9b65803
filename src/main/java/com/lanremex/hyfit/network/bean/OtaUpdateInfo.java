/*
 * Describes an update record with its id, name, code, status and a tips setting, plus a list of
 * binary parts in bin_list. Each BinListBean part gives a partition id, address, length, file
 * reference and size, along with several int flags. Field names are the snake_case keys
 * themselves, so renaming one changes what it binds to.
 */
package com.lanremex.hyfit.network.bean;

import java.util.List;

public class OtaUpdateInfo {

    private int id;
    private String name;
    private String unique_code;
    /**
     * status and show_tips are ints that this class does not interpret.
     */
    private int status;
    private int show_tips;
    /**
     * bin_list stays null when the key is absent, so check it before looping over the parts.
     */
    private List<BinListBean> bin_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShow_tips() {
        return show_tips;
    }

    public void setShow_tips(int show_tips) {
        this.show_tips = show_tips;
    }

    public List<BinListBean> getBin_list() {
        return bin_list;
    }

    public void setBin_list(List<BinListBean> bin_list) {
        this.bin_list = bin_list;
    }

    /**
     * One binary part of the update; part_addr, part_len and bin_size are ints, so a value above
     * 2147483647 cannot be held and fails to parse.
     */
    public static class BinListBean {

        private int id;
        private int hry_id;
        private int part_id;
        private int part_addr;
        private int part_len;
        /**
         * is_force, is_test and is_white are ints, not booleans; an absent key reads as 0, and
         * which values mean what is left to callers.
         */
        private int is_force;
        /**
         * bin_file is the only string in a part, so it is the only field here that reads as null
         * when absent.
         */
        private String bin_file;
        private int bin_size;
        private int status;
        private int is_test;
        private int is_white;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHry_id() {
            return hry_id;
        }

        public void setHry_id(int hry_id) {
            this.hry_id = hry_id;
        }

        public int getPart_id() {
            return part_id;
        }

        public void setPart_id(int part_id) {
            this.part_id = part_id;
        }

        public int getPart_addr() {
            return part_addr;
        }

        public void setPart_addr(int part_addr) {
            this.part_addr = part_addr;
        }

        public int getPart_len() {
            return part_len;
        }

        public void setPart_len(int part_len) {
            this.part_len = part_len;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public String getBin_file() {
            return bin_file;
        }

        public void setBin_file(String bin_file) {
            this.bin_file = bin_file;
        }

        public int getBin_size() {
            return bin_size;
        }

        public void setBin_size(int bin_size) {
            this.bin_size = bin_size;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }

        public int getIs_white() {
            return is_white;
        }

        public void setIs_white(int is_white) {
            this.is_white = is_white;
        }
    }
}
