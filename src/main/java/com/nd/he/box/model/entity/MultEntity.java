/*
 * An empty interface with no members; GameModeEntity implements it as a marker type.
 */
package com.nd.he.box.model.entity;

public interface MultEntity {
}
