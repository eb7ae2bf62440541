/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldadex.bodyfatscale.moudules.db;

public class Daos {

}
