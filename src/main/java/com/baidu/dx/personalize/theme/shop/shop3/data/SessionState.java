/*
 * Field-less type whose instances SessionManager stores through setState.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

public class SessionState {

}
