package io.lorravan.contract.common.event

/** A lighting position's stop-loss / take-profit was changed; its list reloads. */
class LightingPositionStopLPChangeEvent
