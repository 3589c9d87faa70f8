/*
 * Request body that pairs a PostHeader with an untyped body object.
 */
package com.prilaza.store.entity;

import com.prilaza.store.model.PostHeader;

public class PostEntity {
    public PostHeader header;
    public Object body;
}
