/*
 * Packet type numbers for the player information module, used by the request constructors and by
 * the switch in PlayerInformationModule. Each request has an odd value and its response the next
 * value up, so 0x0805 pairs with 0x0806.
 */
package com.valsavio.android.raptor.player;

/**
 * Packet type constants for the Player Information module.
 */
public class PlayerInformationPacketTypes {

    public static final int PlayerInformationRequest    = 0x0801;
    public static final int PlayerInformationResponse   = 0x0802;
    public static final int PlayerBetsOnTableRequest    = 0x0803;
    public static final int PlayerBetsOnTableResponse   = 0x0804;
    public static final int PlayerMachineInfoRequest    = 0x0805;
    public static final int PlayerMachineInfoResponse   = 0x0806;
    public static final int PlayerDetailsRequest        = 0x0807;
    public static final int PlayerDetailsResponse       = 0x0808;
    public static final int RegulatedInfoRequest        = 0x0809;
    public static final int RegulatedInfoResponse       = 0x080A;
}
