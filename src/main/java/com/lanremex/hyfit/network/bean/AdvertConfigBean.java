/*
 * Gson data model for an advert configuration reply with three parts: per-union app settings,
 * numbered per-position items, and a config block that carries per-event limit rules. Numbered
 * JSON keys such as "1" or "11" cannot be Java identifiers, so @SerializedName binds each to a
 * field named itemN or unionN, and getters expose them under names like get_$1. Gson fills the
 * objects by reflection on the fields, and callers then read them through getters; nothing here
 * validates or computes values. Keys absent from the JSON leave numbers at 0 and objects or
 * strings at null, so readers must null-check each nested level before walking down.
 */
package com.lanremex.hyfit.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertConfigBean {

    /**
     * Union settings keyed "1" to "3", each holding app identity and error and request limits.
     */
    private UnionBean union;
    /**
     * Numbered per-position entries; null when the reply has no config_item key.
     */
    private ConfigItemBean config_item;
    /**
     * Config block whose advert_limit holds the per-event limit tables.
     */
    private ConfigBean config;

    /**
     * Returns null when the reply lacks config, so callers must check it before reaching
     * getAdvertLimit().
     */
    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public ConfigItemBean getConfig_item() {
        return config_item;
    }

    public void setConfig_item(ConfigItemBean config_item) {
        this.config_item = config_item;
    }

    public UnionBean getUnion() {
        return union;
    }

    public void setUnion(UnionBean union) {
        this.union = union;
    }

    /**
     * Binds a JSON object keyed by the numbers "1" to "11" onto fixed fields. An entry missing
     * from the reply leaves its field null, and a key above 11 matches no field and is skipped by
     * Gson, so supporting another number means adding a field, its annotation and accessors.
     */
    public static class ConfigItemBean {

        @SerializedName("1")
        private Bean item1;
        @SerializedName("2")
        private Bean item2;
        @SerializedName("3")
        private Bean item3;
        @SerializedName("4")
        private Bean item4;
        @SerializedName("5")
        private Bean item5;
        @SerializedName("6")
        private Bean item6;
        @SerializedName("7")
        private Bean item7;
        @SerializedName("8")
        private Bean item8;
        @SerializedName("9")
        private Bean item9;
        @SerializedName("10")
        private Bean item10;
        @SerializedName("11")
        private Bean item11;

        /**
         * Accessors keep the numeric key after "_$". Gson does not call them, as it reads and
         * writes the fields directly, so accessor names can change without affecting parsing.
         */
        public Bean get_$1() {
            return item1;
        }

        public void set_$1(Bean item1) {
            this.item1 = item1;
        }

        public Bean get_$2() {
            return item2;
        }

        public void set_$2(Bean item2) {
            this.item2 = item2;
        }

        public Bean get_$3() {
            return item3;
        }

        public void set_$3(Bean item3) {
            this.item3 = item3;
        }

        public Bean get_$4() {
            return item4;
        }

        /**
         * The setters for keys 4 and 5 are named set$4 and set$5, without the underscore the other
         * accessors in this class use; callers must use these exact names.
         */
        public void set$4(Bean item4) {
            this.item4 = item4;
        }

        public Bean get_$5() {
            return item5;
        }

        public void set$5(Bean item5) {
            this.item5 = item5;
        }

        public Bean get_$6() {
            return item6;
        }

        public void set_$6(Bean item6) {
            this.item6 = item6;
        }

        public Bean get_$7() {
            return item7;
        }

        public void set_$7(Bean item7) {
            this.item7 = item7;
        }

        public Bean get_$8() {
            return item8;
        }

        public void set_$8(Bean item8) {
            this.item8 = item8;
        }

        public Bean get_$9() {
            return item9;
        }

        public void set_$9(Bean item9) {
            this.item9 = item9;
        }

        public Bean get_$10() {
            return item10;
        }

        public void set_$10(Bean item10) {
            this.item10 = item10;
        }

        public Bean get_$11() {
            return item11;
        }

        public void set_$11(Bean item11) {
            this.item11 = item11;
        }

        /**
         * One numbered position entry. Its fields carry no annotation, so the JSON keys must match
         * the field names exactly, such as union_id or reward_amount. Absent ids read as 0, which
         * callers cannot tell apart from a real id of 0.
         */
        public static class Bean {

            private int union_id;
            private int app_id;
            private int position_id;
            private int item_id;
            private int code_id;
            private int config_id;
            /**
             * String fields such as config_name, posname and posid stay null when their keys are
             * missing.
             */
            private String config_name;
            private int bundle_id;
            private String posname;
            private String posid;
            /**
             * Parsed as a double, so an amount like 0.5 keeps its fraction; a missing key gives
             * 0.0.
             */
            private double reward_amount;
            private int status;

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }

            public int getItem_id() {
                return item_id;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public int getCode_id() {
                return code_id;
            }

            public void setCode_id(int code_id) {
                this.code_id = code_id;
            }

            public int getUnion_id() {
                return union_id;
            }

            public void setUnion_id(int union_id) {
                this.union_id = union_id;
            }

            public int getApp_id() {
                return app_id;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public int getConfig_id() {
                return config_id;
            }

            public void setConfig_id(int config_id) {
                this.config_id = config_id;
            }

            public String getConfig_name() {
                return config_name;
            }

            public void setConfig_name(String config_name) {
                this.config_name = config_name;
            }

            public int getBundle_id() {
                return bundle_id;
            }

            public void setBundle_id(int bundle_id) {
                this.bundle_id = bundle_id;
            }

            public String getPosname() {
                return posname;
            }

            public void setPosname(String posname) {
                this.posname = posname;
            }

            public String getPosid() {
                return posid;
            }

            public void setPosid(String posid) {
                this.posid = posid;
            }

            public double getReward_amount() {
                return reward_amount;
            }

            public void setReward_amount(double reward_amount) {
                this.reward_amount = reward_amount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    public static class ConfigBean {

        private int config_id;
        private String config_name;
        private int bundle_id;
        /**
         * Plain int with no further checks; a missing firmware_id reads as 0.
         */
        private int firmware_id;
        /**
         * Per-event limit tables. The type is ConfigBean.AdvertLimitDTO, not
         * UnionBean.DTO.AdvertLimitDTO, which has the same simple name, so imports and references
         * must pick the right one.
         */
        private AdvertLimitDTO advert_limit;

        public int getConfigId() {
            return config_id;
        }

        public void setConfigId(int config_id) {
            this.config_id = config_id;
        }

        public String getConfigName() {
            return config_name;
        }

        public void setConfigName(String config_name) {
            this.config_name = config_name;
        }

        public int getBundleId() {
            return bundle_id;
        }

        public void setBundleId(int bundle_id) {
            this.bundle_id = bundle_id;
        }

        public int getFirmwareId() {
            return firmware_id;
        }

        public void setFirmwareId(int firmware_id) {
            this.firmware_id = firmware_id;
        }

        /**
         * Returns the stored object itself; null when the config block has no advert_limit key.
         */
        public AdvertLimitDTO getAdvertLimit() {
            return advert_limit;
        }

        public void setAdvertLimit(AdvertLimitDTO advert_limit) {
            this.advert_limit = advert_limit;
        }

        /**
         * Four limit tables, one for each ad event key: onload, onshow, onclick and onerror. All
         * share LimitDTO's shape, and an event missing from the reply leaves its field null.
         */
        public static class AdvertLimitDTO {

            @SerializedName("onload")
            private LimitDTO onLoad;
            @SerializedName("onshow")
            private LimitDTO onShow;
            @SerializedName("onclick")
            private LimitDTO onClick;
            @SerializedName("onerror")
            private LimitDTO onError;

            public LimitDTO getOnLoad() {
                return onLoad;
            }

            public void setOnLoad(LimitDTO onLoad) {
                this.onLoad = onLoad;
            }

            public LimitDTO getOnShow() {
                return onShow;
            }

            public void setOnShow(LimitDTO onShow) {
                this.onShow = onShow;
            }

            public LimitDTO getOnClick() {
                return onClick;
            }

            public void setOnClick(LimitDTO onClick) {
                this.onClick = onClick;
            }

            public LimitDTO getOnError() {
                return onError;
            }

            public void setOnError(LimitDTO onError) {
                this.onError = onError;
            }

            /**
             * Per-position limit rules keyed by number. Only keys "1" to "3" and "5" to "11" are
             * bound; Gson skips any JSON key that matches no field, so a "4" entry in a reply is
             * not kept.
             */
            public static class LimitDTO {
                @SerializedName("1")
                private LimitItemDTO item1;
                @SerializedName("2")
                private LimitItemDTO item2;
                @SerializedName("3")
                private LimitItemDTO item3;
                @SerializedName("5")
                private LimitItemDTO item5;
                @SerializedName("6")
                private LimitItemDTO item6;
                @SerializedName("7")
                private LimitItemDTO item7;
                @SerializedName("8")
                private LimitItemDTO item8;
                @SerializedName("9")
                private LimitItemDTO item9;
                @SerializedName("10")
                private LimitItemDTO item10;
                @SerializedName("11")
                private LimitItemDTO item11;

                /**
                 * These accessors use $N names without the underscore used in ConfigItemBean and
                 * UnionBean.
                 */
                public LimitItemDTO get$1() {
                    return item1;
                }

                public void set$1(LimitItemDTO item1) {
                    this.item1 = item1;
                }

                public LimitItemDTO get$2() {
                    return item2;
                }

                public void set$2(LimitItemDTO item2) {
                    this.item2 = item2;
                }

                public LimitItemDTO get$3() {
                    return item3;
                }

                public void set$3(LimitItemDTO item3) {
                    this.item3 = item3;
                }

                public LimitItemDTO get$5() {
                    return item5;
                }

                public void set$5(LimitItemDTO item5) {
                    this.item5 = item5;
                }

                public LimitItemDTO get$6() {
                    return item6;
                }

                public void set$6(LimitItemDTO item6) {
                    this.item6 = item6;
                }

                public LimitItemDTO get$7() {
                    return item7;
                }

                public void set$7(LimitItemDTO item7) {
                    this.item7 = item7;
                }

                public LimitItemDTO get$8() {
                    return item8;
                }

                public void set$8(LimitItemDTO item8) {
                    this.item8 = item8;
                }

                public LimitItemDTO get$9() {
                    return item9;
                }

                public void set$9(LimitItemDTO item9) {
                    this.item9 = item9;
                }

                public LimitItemDTO get$10() {
                    return item10;
                }

                public void set$10(LimitItemDTO item10) {
                    this.item10 = item10;
                }

                public LimitItemDTO get$11() {
                    return item11;
                }

                public void set$11(LimitItemDTO item11) {
                    this.item11 = item11;
                }

                /**
                 * One limit rule for a position under one event. Every field is annotated, so the
                 * Java names may differ from the JSON keys. Flag-like values such as is_preload
                 * are plain ints, not booleans, so a JSON true or false there makes Gson fail the
                 * whole parse.
                 */
                public static class LimitItemDTO {

                    /**
                     * The annotation repeats the field's own name, which keeps the binding to the
                     * "id" key fixed even if the field is renamed.
                     */
                    @SerializedName("id")
                    private int id;
                    @SerializedName("config_id")
                    private int configId;
                    @SerializedName("position_id")
                    private int positionId;
                    @SerializedName("stage_id")
                    private int stageId;
                    /**
                     * Read with JsonReader.nextInt, so 60 and 60.0 both give 60, while 60.5 or a
                     * value above 2147483647 raises an exception for the whole reply.
                     */
                    @SerializedName("next_time")
                    private int nextTime;
                    @SerializedName("is_preload")
                    private int isPreload;
                    /**
                     * Gson builds this as an ArrayList: an empty JSON array gives an empty list,
                     * and a missing key leaves null.
                     */
                    @SerializedName("affect_position")
                    private List<String> affectPosition;
                    /**
                     * Despite "list" in its key, this binds a JSON object with named members, not
                     * an array.
                     */
                    @SerializedName("limit_type_list")
                    private LimitTypeListDTO limitTypeList;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getConfigId() {
                        return configId;
                    }

                    public void setConfigId(int configId) {
                        this.configId = configId;
                    }

                    public int getPositionId() {
                        return positionId;
                    }

                    public void setPositionId(int positionId) {
                        this.positionId = positionId;
                    }

                    public int getStageId() {
                        return stageId;
                    }

                    public void setStageId(int stageId) {
                        this.stageId = stageId;
                    }

                    public int getNextTime() {
                        return nextTime;
                    }

                    public void setNextTime(int nextTime) {
                        this.nextTime = nextTime;
                    }

                    public int getIsPreload() {
                        return isPreload;
                    }

                    public void setIsPreload(int isPreload) {
                        this.isPreload = isPreload;
                    }

                    /**
                     * Returns the stored list itself, so edits by the caller change this bean's
                     * content.
                     */
                    public List<String> getAffectPosition() {
                        return affectPosition;
                    }

                    public void setAffectPosition(List<String> affectPosition) {
                        this.affectPosition = affectPosition;
                    }

                    public LimitTypeListDTO getLimitTypeList() {
                        return limitTypeList;
                    }

                    public void setLimitTypeList(LimitTypeListDTO limitTypeList) {
                        this.limitTypeList = limitTypeList;
                    }

                    /**
                     * Groups three rule kinds under the fixed keys total, fast and lock; each is a
                     * TypeDTO and is null when its key is absent.
                     */
                    public static class LimitTypeListDTO {

                        @SerializedName("total")
                        private TypeDTO total;
                        @SerializedName("fast")
                        private TypeDTO fast;
                        @SerializedName("lock")
                        private TypeDTO lock;

                        public TypeDTO getTotal() {
                            return total;
                        }

                        public void setTotal(TypeDTO total) {
                            this.total = total;
                        }

                        public TypeDTO getFast() {
                            return fast;
                        }

                        public void setFast(TypeDTO fast) {
                            this.fast = fast;
                        }

                        public TypeDTO getLock() {
                            return lock;
                        }

                        public void setLock(TypeDTO lock) {
                            this.lock = lock;
                        }

                        /**
                         * Numbers for one rule kind. Every field except typeCode is an int that
                         * defaults to 0 when missing; typeCode is a String that defaults to null.
                         */
                        public static class TypeDTO {

                            @SerializedName("id")
                            private int id;
                            @SerializedName("limit_id")
                            private int limitId;
                            @SerializedName("type_id")
                            private int typeId;
                            /**
                             * An int, parsed by the same rules as next_time: a fraction or an
                             * out-of-range value stops the parse instead of being rounded or
                             * wrapped.
                             */
                            @SerializedName("expire_time")
                            private int expireTime;
                            @SerializedName("limit_num")
                            private int limitNum;
                            @SerializedName("hide_time")
                            private int hideTime;
                            /**
                             * Flag-like value kept as an int; Gson rejects a JSON boolean here.
                             */
                            @SerializedName("is_logout")
                            private int isLogout;
                            /**
                             * The only text field in a rule; compare it with equals, as it may be
                             * null.
                             */
                            @SerializedName("type_code")
                            private String typeCode;

                            public int getId() {
                                return id;
                            }

                            public void setId(int id) {
                                this.id = id;
                            }

                            public int getLimitId() {
                                return limitId;
                            }

                            public void setLimitId(int limitId) {
                                this.limitId = limitId;
                            }

                            public int getTypeId() {
                                return typeId;
                            }

                            public void setTypeId(int typeId) {
                                this.typeId = typeId;
                            }

                            public int getExpireTime() {
                                return expireTime;
                            }

                            public void setExpireTime(int expireTime) {
                                this.expireTime = expireTime;
                            }

                            public int getLimitNum() {
                                return limitNum;
                            }

                            public void setLimitNum(int limitNum) {
                                this.limitNum = limitNum;
                            }

                            public int getHideTime() {
                                return hideTime;
                            }

                            public void setHideTime(int hideTime) {
                                this.hideTime = hideTime;
                            }

                            public int getIsLogout() {
                                return isLogout;
                            }

                            public void setIsLogout(int isLogout) {
                                this.isLogout = isLogout;
                            }

                            public String getTypeCode() {
                                return typeCode;
                            }

                            public void setTypeCode(String typeCode) {
                                this.typeCode = typeCode;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Union settings bound from the keys "1", "2" and "3" to three fixed fields. A fourth key
     * would be skipped unless a matching field and annotation are added.
     */
    public static class UnionBean {

        @SerializedName("1")
        private DTO union1;
        @SerializedName("2")
        private DTO union2;
        @SerializedName("3")
        private DTO union3;

        public DTO get_$1() {
            return union1;
        }

        public void set_$1(DTO union1) {
            this.union1 = union1;
        }

        public DTO get_$2() {
            return union2;
        }

        public void set_$2(DTO union2) {
            this.union2 = union2;
        }

        public DTO get_$3() {
            return union3;
        }

        public void set_$3(DTO union3) {
            this.union3 = union3;
        }

        /**
         * One union's app identity and limits. app_id and appid are separate JSON keys; the first
         * is read as an int and the second as a String, so they hold different values.
         */
        public static class DTO {

            private int union_id;
            private String union_name;
            private int app_id;
            private String app_name;
            private String appid;
            /**
             * Typed as UnionBean.DTO.AdvertLimitDTO, which holds five int counters and times
             * rather than the event tables of ConfigBean.AdvertLimitDTO.
             */
            private AdvertLimitDTO advert_limit;

            public int getUnion_id() {
                return union_id;
            }

            public void setUnion_id(int union_id) {
                this.union_id = union_id;
            }

            public String getUnion_name() {
                return union_name;
            }

            public void setUnion_name(String union_name) {
                this.union_name = union_name;
            }

            public int getApp_id() {
                return app_id;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public String getApp_name() {
                return app_name;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public AdvertLimitDTO getAdvert_limit() {
                return advert_limit;
            }

            public void setAdvert_limit(AdvertLimitDTO advert_limit) {
                this.advert_limit = advert_limit;
            }

            public static class AdvertLimitDTO {

                /**
                 * Binds advert_expire; read only through getAdvertExpire().
                 */
                @SerializedName("advert_expire")
                private int advertExpire;
                @SerializedName("error_hide_time")
                private int errorHideTime;
                @SerializedName("error_limit")
                private int errorLimit;
                @SerializedName("error_limit_time")
                private int errorLimitTime;
                @SerializedName("request_limit_time")
                private int requestLimitTime;

                /**
                 * Getters follow a different order from the fields; each still returns its own
                 * field.
                 */
                public int getErrorLimit() {
                    return errorLimit;
                }

                public void setErrorLimit(int errorLimit) {
                    this.errorLimit = errorLimit;
                }

                public int getAdvertExpire() {
                    return advertExpire;
                }

                public void setAdvertExpire(int advertExpire) {
                    this.advertExpire = advertExpire;
                }

                public int getErrorLimitTime() {
                    return errorLimitTime;
                }

                public void setErrorLimitTime(int errorLimitTime) {
                    this.errorLimitTime = errorLimitTime;
                }

                public int getRequestLimitTime() {
                    return requestLimitTime;
                }

                public void setRequestLimitTime(int requestLimitTime) {
                    this.requestLimitTime = requestLimitTime;
                }

                public int getErrorHideTime() {
                    return errorHideTime;
                }

                public void setErrorHideTime(int errorHideTime) {
                    this.errorHideTime = errorHideTime;
                }
            }
        }
    }
}
