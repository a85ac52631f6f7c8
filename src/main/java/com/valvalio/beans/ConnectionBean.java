package com.valvalio.beans;

/**
 * 人脉：我关注的用户. mutualFlag: 0 未关注、1 互相关注、2 关注他人、3 被关注.
 * The same user row as a fan (FansBean).
 */
public class ConnectionBean extends FansBean {
}
