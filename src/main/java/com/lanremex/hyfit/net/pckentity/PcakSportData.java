package com.lanremex.hyfit.net.pckentity;

/**
 * A page of sport records (OkHttp.querySportData). Nothing reads its fields.
 */
public class PcakSportData {
}
