package com.sytavio.shazamkit.internal.session.streaming;

import e6.d_2;

import h5.Function1;

import u3.i_2;
import u3.n_2;

import w4.g_2;
import w4.p_2;

public final class MatchedMediaItemRemover implements Function1 {
    
    public MatchedMediaItemRemover() {
    }

    /**
     * Keeps only the first matched item, with its media replaced by an empty value, and preserves
     * b. The list must not be empty.
     */
    public i_2 invoke(i_2 matchResult) {
        matchResult.getClass();
        u3.l_2 firstMatchedMediaItemWithRemovedMedia = new u3.l_2(((u3.l_2) g_2.P(matchResult.a)).a, ((u3.l_2) g_2.P(matchResult.a)).b, ((u3.l_2) g_2.P(matchResult.a)).c, ((u3.l_2) g_2.P(matchResult.a)).d, new n_2(p_2.k));
        return new i_2(d_2.y(firstMatchedMediaItemWithRemovedMedia), matchResult.b);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((i_2) obj);
    }
}
