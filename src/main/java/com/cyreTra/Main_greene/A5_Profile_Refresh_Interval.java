/*
 * Declares an empty class that holds no fields or methods.
 */
package com.cyreTra.Main_greene;

public class A5_Profile_Refresh_Interval 
{
}
