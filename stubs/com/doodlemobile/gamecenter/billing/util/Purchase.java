// Stand-in for the Doodle billing purchase record (com.doodlemobile.gamecenter.billing.util.Purchase).
// The billing stand-in answers unpaid, so none is ever made.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
}
