/*
 * Empty base type that request parameter classes such as GameRoleParam extend.
 */
package com.nd.he.box.model.postparam;

public class ParamModel {
}
