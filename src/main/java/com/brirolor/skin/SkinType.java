package com.brirolor.skin;

/**
 * The app's skins. The attrType is what the skin picker's position and the saved skin code hold.
 */
public enum SkinType {
    SKIN_LIST_LIGHT(0),
    SKIN_LIST_DARK(1);

    private final int attrType;

    SkinType(int attrType) {
        this.attrType = attrType;
    }

    public int getAttrType() {
        return attrType;
    }

    /** The skin with this attrType; an unknown code gives the light skin. */
    public static SkinType valueOf(int attrType) {
        for (SkinType type : values()) {
            if (type.attrType == attrType) {
                return type;
            }
        }
        return SKIN_LIST_LIGHT;
    }
}
