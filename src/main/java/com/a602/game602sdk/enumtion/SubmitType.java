/*
 * Kind of role upload; RoleInfo sends the constant's name as submit_type.
 */
package com.a602.game602sdk.enumtion;

public enum SubmitType {
    LOGIN_GAME, CREATE_ROLE, UPLEVEL_ROLE
}
