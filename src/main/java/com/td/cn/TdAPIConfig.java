/*
 * Declares an empty public class with no members.
 */
package com.td.cn;

public class TdAPIConfig {
}
