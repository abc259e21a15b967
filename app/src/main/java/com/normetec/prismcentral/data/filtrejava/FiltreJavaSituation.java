/*
 * Single test that decides whether a Situation passes.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Situation;

/**
 * A filter of situations.
 */
public interface FiltreJavaSituation {

	boolean accept(Situation situation);
}
