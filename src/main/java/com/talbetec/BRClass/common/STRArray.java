/*
 * A String-only ArrayList type with no added behavior.
 */
package com.talbetec.BRClass.common;

import java.util.ArrayList;

public class STRArray extends ArrayList<String> {

}
