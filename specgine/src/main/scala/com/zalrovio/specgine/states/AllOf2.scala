package com.zalrovio.specgine.states

/**
 * Rule: the entity has both an A and a B.
 */
class AllOf2[A, B] extends ComponentsRule
