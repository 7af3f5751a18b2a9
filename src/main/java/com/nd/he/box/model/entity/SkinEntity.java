package com.nd.he.box.model.entity;

/**
 * 玩家拥有的皮肤
 */
public class SkinEntity extends GraphQlModel {
}
