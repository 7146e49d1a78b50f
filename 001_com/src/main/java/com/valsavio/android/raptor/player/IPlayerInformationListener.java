/*
 * Callbacks that PlayerInformationModule makes with parsed player, machine and regulated-market
 * replies, or onPlayerInformationNotAvailable after a not-available reply or an error.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.module.IModuleListener;

public interface IPlayerInformationListener extends IModuleListener {
    void onPlayerInformation(String playerInfoXml);
    void onPlayerInformationNotAvailable();
    void onMachineInformation(boolean success);
    void onRegulatedMarket(int statusCode, boolean success, String playerInformationXml);
}
