/*
 * Maps each QuickSearchService.State ordinal to a case number for switch statements. The first
 * table gives WEATHER 1 and CONSTELLATION 2, the second gives only WEATHER 1, and every other
 * state stays 0.
 */
package com.campus.service;

// Ordinal lookup tables for switches over QuickSearchService.State
public final class StateSwitchMap {

	public static final int[] $SwitchMap$com$campus$service$QuickSearchService$State = new int[QuickSearchService.State.values().length];
	public static final int[] $SwitchMap$com$campus$service$QuickSearchService$State$;

	static {
		$SwitchMap$com$campus$service$QuickSearchService$State[QuickSearchService.State.WEATHER.ordinal()] = 1;
		$SwitchMap$com$campus$service$QuickSearchService$State[QuickSearchService.State.CONSTELLATION.ordinal()] = 2;
		$SwitchMap$com$campus$service$QuickSearchService$State$ = new int[QuickSearchService.State.values().length];
		$SwitchMap$com$campus$service$QuickSearchService$State$[QuickSearchService.State.WEATHER.ordinal()] = 1;
	}

}
