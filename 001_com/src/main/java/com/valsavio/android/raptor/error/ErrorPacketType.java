/*
 * Maps numeric error codes to named constants and back. Each constant carries a fixed integer, and
 * a table built once when the class loads lets parse turn an incoming integer into its constant.
 * Codes are grouped in ranges that mostly start on multiples of one hundred in decimal. Any
 * integer without a matching constant parses to Unknown rather than failing. Callers such as
 * ErrorResponse, which reads a little-endian int from a packet, therefore always get a non-null
 * value.
 */
package com.valsavio.android.raptor.error;

import java.util.HashMap;
import java.util.Map;

public enum ErrorPacketType
{
	/**
	 * Value 0 is a real table entry and also the fallback that parse returns for unmatched codes,
	 * so parse(0) and parse(0x0B) both yield this constant.
	 */
	Unknown(0x00),
	Success(0x01),
	SqlError(0x02),
	InvalidPacketSize(0x03),
	InsufficientFunds(0x04),
	InvalidCasinoConfigData(0x05),
	InvalidGameConfigData(0x06),
	SQLExecuteWithReturn(0x07),
	UnexpectedDisconnection(0x08),
	PacketDecodingFailed(0x09),
	PacketEncodingFailed(0x0A),
	/**
	 * Login codes start at 0x64, which is 100, and run without gaps up to 0x72 (114). The next
	 * entry then jumps to 0x96 (150).
	 */
	LoginIncorrect(0x64),
	LoginLockedOut(0x65),
	LoginMauintenanceMode(0x66),
	LoginUniqueIdentifierMismatch(0x67),
	LoginNoUniqueIdentifier(0x68),
	LoginUniqueIdentifierLockedOut(0x69),
	LoginHDIdentifierLockedOut(0x6A),
	LoginIPAddressLockedOut(0x6B),
	LoginMachineIdentifierLockedOut(0x6C),
	LoginInvalidUserType(0x6D),
	LoginCountryExcluded(0x6E),
	LoginStateExcluded(0x6F),
	LoginEmailExcluded(0x70),
	LoginExternalValidationFailed(0x71),
	LoginUnsupportedCurrency(0x72),
	LoginUserLockedOut(0x96),

	/**
	 * 0xC7 is 199, one below the purchase range that begins at 0xC8 (200), so it sits at the upper
	 * end of the login range.
	 */
	LoginLast(0xC7),

	PurchaseNoCreditCard(0xC8),
	PurchaseInvalidCardID(0xC9),
	PurchaseBlacklistedCard(0xCA),
	PurchaseLimitReached(0xCB),
	PurchaseInvalidAmount(0xCC),
	PurchaseDailyLimitReached(0xCD),
	PurchaseTransactionLimitReached(0xCE),
	PurchaseAccountVelocityLimitReached(0xCF),
	PurchaseError(0xD0),

	AddCreditCardType(0x12C),
	AddCreditCardMonth(0x12D),
	AddCreditCardYear(0x12E),
	AddCreditCardExpired(0x12F),
	AddCreditCardCardNumber(0x130),
	AddCreditCardDuplicate(0x131),
	AddCreditCardCardHolder(0x132),
	AddCreditCardCVC2(0x133),
	AddCreditCardLimitOutOfRange(0x134),
	AddCreditCardNumLimitExceeded(0x135),
	AddCreditCardError(0x136),
	AddCreditCardDescription(0x137),
	AddCreditCardCardholderMismatch(0x138),

	ProgressiveServerDisabled(0x191),
	ProgressiveInvalidModule(0x192),
	ProgressiveNotAvailable(0x193),
	ProgressiveServerNotConnected(0x194),
	ProgressiveError(0x195),
	ProgressiveUnableToUpdate(0x196),
	ProgressiveUserNotAllowed(0x197),

	GameGeneralInvalidBetAmount(0x1F5),
	GameGeneralBetExceedsMaxAllowed(0x1F6),
	GameGeneralBetExceedsPlayerBalance(0x1F7),
	GameGeneralGameNotAvailable(0x1F8),
	GameGeneralUnableToRefresh(0x1F9),
	GameGeneralNonCritical(0x1FA),
	GameGeneralUnRecoverableError(0x1FB),
	GameGeneralGameFinished(0x1FC),
	GameGeneralGameIncomplete(0x1FD),
	GameGeneralBetLessThanMinAllowed(0x1FE),
	GameGeneralOutOfSequenceEvent(0x1FF),
	GameGeneralInvalidChipSize(0x200),

	/**
	 * Table-game codes carry on the general game sequence without a gap (0x200 then 0x201), and
	 * GameGeneral names resume at 0x20A, so all of these share the range that starts at 0x1F5
	 * (501).
	 */
	TableGameGeneralInvalidAnteAmount(0x201),
	TableGameGeneralInvalidPairPlusAmount(0x202),
	TableGameGeneralAnteExceedsMaxAllowed(0x203),
	TableGameGeneralPairPlusExceedsMaxAllowed(0x204),
	TableGameGeneralAnteLessThanMinAllowed(0x205),
	TableGameGeneralPairPlusLessThanMinAllowed(0x206),
	TableGameGeneralInvalidDeal(0x207),
	TableGameGeneralInvalidCall(0x208),
	TableGameGeneralInvalidFold(0x209),
	GameGeneralInvalidBetPosition(0x20A),
	GameGeneralInvalidBetLimits(0x20B),
	GameGeneralInvaildRegionViewOnly(0x20C),
	GameGeneralInvalidRegionNoEntry(0x20D),

	PokerDoubleLimitExceeded(0x259),
	PokerInvalidDealRequest(0x25A),
	PokerInvalidHoldRequest(0x25B),
	PokerInvalidDoubleRequest(0x25C),
	PokerInvalidConfigRequest(0x25D),
	PokerErrorUnknown(0x25E),

	/**
	 * Constants ending in First take the round start of their range, for example 0x2BC is 700 and
	 * 0x320 is 800. The named errors of that range follow one by one.
	 */
	PokerPursuitFirst(0x2BC),
	PokerPursuitInvalidDealRequest(0x2BD),
	PokerPursuitInvalidCallRequest(0x2BE),
	PokerPursuitInvalidDoubleRequest(0x2BF),
	PokerPursuitUnknown(0x2C0),

	BjFirst(0x320),
	BjInvalidHand(0x321),
	BjInvalidSplit(0x322),
	BjInvalidStaySplit(0x323),
	BjInvalidDouble(0x324),
	BjInvalidSurrender(0x325),
	BjInvalidInsurance(0x326),
	BjInvalidStart(0x327),
	BjInvalidStay(0x328),
	BjInvalidHit(0x329),
	BjInvalidRefuseInsurance(0x32A),
	BjUnknown(0x32B),

	PaigowFirst(0x384),
	PaigowInvalidDeal(0x385),
	PaigowInvalidPlay(0x386),
	PaigowInvalidDominoe(0x387),
	PaigowUnknown(0x388),

	BingoFirst(0x3E8),
	BingoInvalidPlay(0x3E9),
	BingoInvalidNumCards(0x3EA),
	BingoInvalidPattern(0x3EB),
	BingoUnknown(0x3EC),

	RegisterFirst(0x44C),
	RegisterUniqueIdentifierLockedOut(0x44D),
	RegisterHdIdentifierLockedOut(0x44E),
	RegisterUniqueIdentifierAndHdIdentifierLockedOut(0x44F),
	RegisterAmbiguousUseridMap(0x450),
	RegisterDuplicateEmailAddress(0x451),
	RegisterDuplicateName(0x452),
	RegisterAutoRegistrationFailed(0x453),
	RegisterAutoRegistrationNotAllowed(0x454),
	RegisterAccountAlreadyLinkedToSignin(0x455),

	PaigowPokerFirst(0x4B0),
	PaigowPokerInvalidDeal(0x4B1),
	PaigowPokerInvalidPlay(0x4B2),
	PaigowPokerInvalidHold(0x4B3),
	PaigowPokerInvalidHouseway(0x4B4),
	PaigowPokerUnknown(0x4B5),

	MhcspokerFirst(0x514),
	MhcspokerInvalidBox(0x515),
	MhcspokerInvalidNumberOfChips(0x516),
	MhcspokerHandAlreadyCalledOrFolded(0x517),

	GeneralMultihandFirst(0x578),
	GeneralMultihandIncompleteRound(0x579),

	BonusFirst(0x5DC),
	BonusInvalidNumBonusChoices(0x5DD),
	BonusCantSpinBonusTriggered(0x5DE),

	AdvGameFirst(0x640),
	AdvGameGambleColourNotAllowed(0x641),
	AdvGameGambleSuitNotAllowed(0x642),
	AdvGameGambleLimitReached(0x643),
	AdvGameGambleSizeNotAllowed(0x644),
	AdvGameBonusItemAlreadyPicked(0x645),
	AdvGameBonusInvalidItem(0x646),

	AdvSlotFirst(0x6A4),
	AdvSlotInvalidNudge(0x6A5),

	GamingDeviceFirst(0x708),
	GamingDeviceInvalidVoucher(0x709),
	GamingDeviceInvalidCashinRequest(0x70A),
	GamingDeviceAttemptToCashinZeroBalance(0x70B),
	GamingDeviceAdminNotAuthenticated(0x70C),
	GamingDeviceInvalidAdminClaimReceiptAttempt(0x70D),
	GamingDevicePlayerAccountLockedOut(0x70E),
	GamingDeviceMagCardLockedOut(0x70F),
	GamingDeviceInvalidMagCard(0x710),
	GamingDeviceNoMagCard(0x711),
	GamingDevicePlayerDeviceCurrencyMismatch(0x712),

	ClassIIBingoFirst(0x76C),
	ClassIIBingoBingoCardAlreadyAllocated(0x76D),
	ClassIIBingoGamingDeviceBingoCardMismatch(0x76E),
	ClassIIBingoUserGameStateMismatch(0x76F),
	ClassIIBingoBingoGameStateMismatch(0x770),
	ClassIIBingoNoAnimationForPattern(0x771),
	ClassIIBingoInvalidBuyInLevel(0x772),
	ClassIIBingoPlayerNotInGame(0x773),
	ClassIIBingoGameNotFound(0x774),
	ClassIIBingoBallDropNotFound(0x775),
	ClassIIBingoIllegalNumPlayers(0x776),
	ClassIIBingoOutOfSequenceBallDropAttempt(0x777),
	ClassIIBingoInvalidBallDropDaubAttempt(0x778),
	ClassIIBingoFailedToCreateGame(0x779),
	ClassIIBingoUnexpectedServiceShutdown(0x77A),

	GenericGameFirst(0x7D0),
	GenericGameDllLogicSpecificError(0x7D1),
	GenericGameInvalidDllOutput(0x7D2),
	GenericGamePayoutTooBig(0x7D3),
	GenericGamePayoutTooSmall(0x7D4),
	GenericGameInsufficientWinPool(0x7D5),

	FreeGamesFirst(0x834),
	FreeGamesOfferDoesNotExist(0x835),
	FreeGamesOfferExceedesMaxCost(0x836),
	FreeGamesOfferComplete(0x837),
	FreeGamesOfferActiveCannotReject(0x838),

	MigrationFirst(0x898),
	MigrationInvalidEmail(0x899),
	MigrationSigninExists(0x89A),

	IcafeFirst(0x8FC),
	IcafeSiteLocked(0x8FD);

	/**
	 * Fixed integer code of the constant. getValue returns it, and it is the key under which the
	 * constant is stored in sValueMap.
	 */
	private final int mValue;
	/**
	 * Lookup table from code to constant. An enum constructor cannot refer to this static field
	 * while the constants are still being built, so the table is filled in the static block below
	 * instead.
	 */
	private static final Map<Integer, ErrorPacketType> sValueMap = new HashMap<>();
	static {
		// Runs once after every constant exists, walking values() in declaration order. If two
		// constants ever shared a value, put would leave the later one in the map.
		for ( ErrorPacketType value : ErrorPacketType.values() ) {
			sValueMap.put(value.mValue, value);
		}
	}

	private ErrorPacketType(final int value)
	{
		mValue = value;
	}

	public int getValue()
	{
		return mValue;
	}

	/**
	 * Turns a raw code into its constant: parse(0x03) yields InvalidPacketSize, while parse(-1)
	 * yields Unknown. It never returns null.
	 */
	public static ErrorPacketType parse(final int value)
	{
		// The int is boxed to an Integer key for both lookups, and containsKey guards get so that
		// an unmatched code falls through to Unknown.
		return sValueMap.containsKey(value) ? sValueMap.get(value) : ErrorPacketType.Unknown;
	}
}
