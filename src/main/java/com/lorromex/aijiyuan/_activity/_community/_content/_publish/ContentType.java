package com.lorromex.aijiyuan._activity._community._content._publish;

import java.io.Serializable;

/** A content type to pick when publishing. */
public class ContentType implements Serializable {
    private String typeName;

    public String getTypeName() { return typeName; }
}
