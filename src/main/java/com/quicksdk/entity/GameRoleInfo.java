package com.quicksdk.entity;

/**
 * 游戏角色信息，只向渠道传递
 */
public class GameRoleInfo {
}
