package com.android.inputmethod.wenjieime.emoji;

/**
 * Category of symbol emoji. The entries are returned in the order listed here.
 */
public class Symbols implements IEmojiconData {

	@Override
    public Emojicon[] getData() {
		// A new array is built on every call, so callers never share one instance. fromCodePoint
		// is used for values above 0xFFFF. fromChar is used only for values up to 0xFFFF, because
		// a (char) cast keeps only the low 16 bits: (char)0x1F51F would become 0xF51F. Keycap
		// entries are a digit or '#' followed by U+20E3 COMBINING ENCLOSING KEYCAP. That pair only
		// forms one symbol when kept together, so it goes through fromChars as a two-char string.
		// 0xE24E and 0xE24F lie in the Unicode private use area, so how they render depends on the
		// installed font.
		return new Emojicon[] {
			// keycaps
		    Emojicon.fromChars("1\u20E3"),
		    Emojicon.fromChars("2\u20E3"),
		    Emojicon.fromChars("3\u20E3"),
		    Emojicon.fromChars("4\u20E3"),
		    Emojicon.fromChars("5\u20E3"),
		    Emojicon.fromChars("6\u20E3"),
		    Emojicon.fromChars("7\u20E3"),
		    Emojicon.fromChars("8\u20E3"),
		    Emojicon.fromChars("9\u20E3"),
		    Emojicon.fromChars("0\u20E3"),
			Emojicon.fromCodePoint(0x1F51F), // keycap ten
			Emojicon.fromCodePoint(0x1F522), // Input numbers
			Emojicon.fromChars("#\u20E3"), // key cap #
			Emojicon.fromCodePoint(0x1F523), // Input symbols
			Emojicon.fromChar((char)0x2B06), // Up arrow
			Emojicon.fromChar((char)0x2B07), // Down arrow
			Emojicon.fromChar((char)0x2B05), // Leftwards black arrow
			Emojicon.fromChar((char)0x27A1), // Rightwards black arrow
			Emojicon.fromCodePoint(0x1F520), // input latin uppercase
			Emojicon.fromCodePoint(0x1F521), // Input latin lowercase
			Emojicon.fromCodePoint(0x1F524), // Input latin letters
			Emojicon.fromChar((char)0x2197), // north east arrow
			Emojicon.fromChar((char)0x2196), // north west arrow
			Emojicon.fromChar((char)0x2198), // south east arrow
			Emojicon.fromChar((char)0x2199), // south west arrow
			Emojicon.fromChar((char)0x2194), // left right arrow
			Emojicon.fromChar((char)0x2195), // up down arrow
			Emojicon.fromCodePoint(0x1F504), // anticlockwise

			// Buttons
			Emojicon.fromChar((char)0x25C0), // left-pointing triangle
			Emojicon.fromChar((char)0x25B6), // right-pointing triangle
			Emojicon.fromCodePoint(0x1F53C), // up-pointing button
			Emojicon.fromCodePoint(0x1F53D), // down-pointing button
			Emojicon.fromChar((char)0x21A9), // Right arrow curving left
			Emojicon.fromChar((char)0x21AA), // Left arrow curving right
			Emojicon.fromChar((char)0x2139), // Information
			Emojicon.fromChar((char)0x23EA), // Black left-pointing double triangle
			Emojicon.fromChar((char)0x23E9), // Black right-pointing double triangle
			Emojicon.fromChar((char)0x23EB),
			Emojicon.fromChar((char)0x23EC),
			Emojicon.fromChar((char)0x2935),
			Emojicon.fromChar((char)0x2934),
		    Emojicon.fromCodePoint(0x1F197), //ok
			Emojicon.fromCodePoint(0x1F500), // shuffle
			Emojicon.fromCodePoint(0x1F501), // repeat
			Emojicon.fromCodePoint(0x1F502), // repeat single
			Emojicon.fromCodePoint(0x1F195), //new
		    Emojicon.fromCodePoint(0x1F199), //up
		    Emojicon.fromCodePoint(0x1F192), //cool
		    Emojicon.fromCodePoint(0x1F193), //free
			Emojicon.fromCodePoint(0x1F196), // NG
			Emojicon.fromCodePoint(0x1F4F6), // antenna bars
			Emojicon.fromCodePoint(0x1F3A6), // cinema
			Emojicon.fromCodePoint(0x1F201),
			Emojicon.fromCodePoint(0x1F22F),
			Emojicon.fromCodePoint(0x1F233),
			Emojicon.fromCodePoint(0x1F235),
			Emojicon.fromCodePoint(0x1F234),
			Emojicon.fromCodePoint(0x1F232),
			Emojicon.fromCodePoint(0x1F250), // ideograph advantage
			Emojicon.fromCodePoint(0x1F239),
			Emojicon.fromCodePoint(0x1F23A),
			Emojicon.fromCodePoint(0x1F236),
			Emojicon.fromCodePoint(0x1F21A),
			Emojicon.fromCodePoint(0x1F6BB), // Restroom
			Emojicon.fromCodePoint(0x1F6B9), // Men's room
			Emojicon.fromCodePoint(0x1F6BA), // Women's room
			Emojicon.fromCodePoint(0x1F6BC), // Baby symbol
			Emojicon.fromCodePoint(0x1F6BE), // WC
			Emojicon.fromCodePoint(0x1F6B0), // Potable water
			Emojicon.fromCodePoint(0x1F6AE), // Litter in bin
			Emojicon.fromCodePoint(0x1F17F), // P in box
			Emojicon.fromChar((char)0x267F), // Wheelchair symbol
			Emojicon.fromCodePoint(0x1F6AD), // No smoking
			Emojicon.fromCodePoint(0x1F237),
			Emojicon.fromCodePoint(0x1F238),
			Emojicon.fromCodePoint(0x1F202),
			Emojicon.fromChar((char)0x24C2),
			Emojicon.fromCodePoint(0x1F6C2), // Passport control
			Emojicon.fromCodePoint(0x1F6C4), // Baggage claim
			Emojicon.fromCodePoint(0x1F6C5), // Left luggage
			Emojicon.fromCodePoint(0x1F6C3), // Customs
			Emojicon.fromCodePoint(0x1F251),
			// other
			Emojicon.fromChar((char)0x3299), // Circled Ideograph Secret
			Emojicon.fromChar((char)0x3297), // Circled Ideograph Congratulation
			Emojicon.fromCodePoint(0x1F191), // CL
			Emojicon.fromCodePoint(0x1F198), //sos
			Emojicon.fromCodePoint(0x1F194), // ID
			Emojicon.fromCodePoint(0x1F6AB), // Prohibited sign
			Emojicon.fromCodePoint(0x1F51E), // No one under 18
			Emojicon.fromCodePoint(0x1F4F5), // No mobile phones
			Emojicon.fromCodePoint(0x1F6AF), // No littering
			Emojicon.fromCodePoint(0x1F6B1), // Non-potable water
			Emojicon.fromCodePoint(0x1F6B3), // No bicycles
			Emojicon.fromCodePoint(0x1F6B7), // No pedestrians
			Emojicon.fromCodePoint(0x1F6B8), // Children crossing
			Emojicon.fromChar((char)0x26D4), // No entry sign
			Emojicon.fromChar((char)0x2733), // Eight-spoked asterisk
			Emojicon.fromChar((char)0x2747), // Sparkle
			Emojicon.fromChar((char)0x274E), // Negative squared cross mark
			Emojicon.fromChar((char)0x2705), // White heavy check mark
			Emojicon.fromChar((char)0x2734), // Eight-pointed black star
			Emojicon.fromCodePoint(0x1F49F), // Heart decoration
			Emojicon.fromCodePoint(0x1F19A), // VS
			Emojicon.fromCodePoint(0x1F4F3), // Vibration mode
			Emojicon.fromCodePoint(0x1F4F4), // Mobile phone off

			// A and B in squares
			Emojicon.fromCodePoint(0x1F170),
			Emojicon.fromCodePoint(0x1F171),
			Emojicon.fromCodePoint(0x1F18E),
			Emojicon.fromCodePoint(0x1F17E),

			Emojicon.fromCodePoint(0x1F4A0), // Diamond with a dot
			Emojicon.fromChar((char)0x27BF), // Double curly loop
			Emojicon.fromChar((char)0x267B), // Recycling symbol
			// zodiac symbols
			Emojicon.fromChar((char)0x2648),
			Emojicon.fromChar((char)0x2649),
			Emojicon.fromChar((char)0x264A),
			Emojicon.fromChar((char)0x264B),
			Emojicon.fromChar((char)0x264C),
			Emojicon.fromChar((char)0x264D),
			Emojicon.fromChar((char)0x264E),
			Emojicon.fromChar((char)0x264F),
			Emojicon.fromChar((char)0x2650),
			Emojicon.fromChar((char)0x2651),
			Emojicon.fromChar((char)0x2652),
			Emojicon.fromChar((char)0x2653),
			Emojicon.fromChar((char)0x26CE), // ophiuchus symbol
			Emojicon.fromCodePoint(0x1F52F), // Six-pointed star with middle dot
			Emojicon.fromCodePoint(0x1F3E7), // atm
			Emojicon.fromCodePoint(0x1F4B9), // Chart with upwards trend and yen sign
			Emojicon.fromCodePoint(0x1F4B2), // Heavy dollar sign
			Emojicon.fromCodePoint(0x1F4B1), // Currency exchange
			Emojicon.fromChar((char)0xE24E),
			Emojicon.fromChar((char)0xE24F),
			Emojicon.fromChar((char)0x2122), // Trade mark sign
			Emojicon.fromChar((char)0x274C), // Cross mark
			Emojicon.fromChar((char)0x203C), // Double exclamation mark
			Emojicon.fromChar((char)0x2049), // Exclamation question mark
			Emojicon.fromChar((char)0x2757), // Heavy exclamation mark
			Emojicon.fromChar((char)0x2753), // Black question mark ornament
			Emojicon.fromChar((char)0x2755), // White exclamation mark ornament
			Emojicon.fromChar((char)0x2754), // White question mark ornament
			Emojicon.fromChar((char)0x2B55), // Heavy large circle
			Emojicon.fromCodePoint(0x1F51D), // Top
			Emojicon.fromCodePoint(0x1F51A), // End
			Emojicon.fromCodePoint(0x1F519), // Back
			Emojicon.fromCodePoint(0x1F51B), // On
			Emojicon.fromCodePoint(0x1F51C), // Soon
			Emojicon.fromCodePoint(0x1F503), // Clock wise
			// clock faces
			Emojicon.fromCodePoint(0x1F55B),
			Emojicon.fromCodePoint(0x1F567),
			Emojicon.fromCodePoint(0x1F550),
			Emojicon.fromCodePoint(0x1F55C),
			Emojicon.fromCodePoint(0x1F551),
			Emojicon.fromCodePoint(0x1F55D),
			Emojicon.fromCodePoint(0x1F552),
			Emojicon.fromCodePoint(0x1F55E),
			Emojicon.fromCodePoint(0x1F553),
			Emojicon.fromCodePoint(0x1F55F),
			Emojicon.fromCodePoint(0x1F554),
			Emojicon.fromCodePoint(0x1F560),
			Emojicon.fromCodePoint(0x1F555),
			Emojicon.fromCodePoint(0x1F556),
			Emojicon.fromCodePoint(0x1F557),
			Emojicon.fromCodePoint(0x1F558),
			Emojicon.fromCodePoint(0x1F559),
			Emojicon.fromCodePoint(0x1F55A),
			Emojicon.fromCodePoint(0x1F561),
			Emojicon.fromCodePoint(0x1F562),
			Emojicon.fromCodePoint(0x1F563),
			Emojicon.fromCodePoint(0x1F564),
			Emojicon.fromCodePoint(0x1F565),
			Emojicon.fromCodePoint(0x1F566),
			//other
		    Emojicon.fromChar((char)0x2716),  // heavy multiplication x
		    Emojicon.fromChar((char)0x2795),  // heavy plus sign
			Emojicon.fromChar((char)0x2796),  // heavy minus sign
		    Emojicon.fromChar((char)0x2797),  // heavy division sign
		    Emojicon.fromChar((char)0x2660),  // spade suit
		    Emojicon.fromChar((char)0x2665),  // heart suit
		    Emojicon.fromChar((char)0x2663),  // club suit
		    Emojicon.fromChar((char)0x2666),  // diamond suit
		    Emojicon.fromCodePoint(0x1F4AE), // white flower
		    Emojicon.fromCodePoint(0x1F4AF), // hundred points
			Emojicon.fromChar((char) 0x2714), // Heavy check mark
			Emojicon.fromChar((char) 0x2611), // Ballot box with check
			Emojicon.fromCodePoint(0x1F518), // Radio button
			Emojicon.fromCodePoint(0x1F517), // Link symbol
			Emojicon.fromChar((char) 0x27B0), // Curly loop
			Emojicon.fromChar((char) 0x3030),
			Emojicon.fromChar((char) 0x303d), // Part alternation mark
			Emojicon.fromCodePoint(0x1F531), // trident emblem
			// shapes
			Emojicon.fromChar((char)0x25FC),
			Emojicon.fromChar((char)0x25FB),
			Emojicon.fromChar((char)0x25FE),
			Emojicon.fromChar((char)0x25FD),
			Emojicon.fromChar((char)0x25AA),
			Emojicon.fromChar((char)0x25AB),
			Emojicon.fromCodePoint(0x1F53A),
			Emojicon.fromCodePoint(0x1F532),
			Emojicon.fromCodePoint(0x1F533),
			Emojicon.fromChar((char)0x26AB), // Large black circle
			Emojicon.fromChar((char)0x26AA), // Large white circle
			Emojicon.fromCodePoint(0x1F534),
			Emojicon.fromCodePoint(0x1F535),
			Emojicon.fromCodePoint(0x1F53B),
			Emojicon.fromChar((char)0x2B1C),
			Emojicon.fromChar((char)0x2B1B),
			Emojicon.fromCodePoint(0x1F536),
			Emojicon.fromCodePoint(0x1F537),
			Emojicon.fromCodePoint(0x1F538),
			Emojicon.fromCodePoint(0x1F539)
		};
	}

	/**
	 * Category name, returned as a fixed string.
	 */
	@Override
	public String getName() {
	    return "符号标志";
	}
}
