package emptymaps;

import java.util.Map;

import java.util.Collections;

public final class EmptyMaps {
   public final Map primaryMap;
   public final Map secondaryMap;
   public final Map tertiaryMap;
   public final Map quaternaryMap;
   public final Map quinaryMap;

   public EmptyMaps() {
      // All five fields hold the same shared Collections.EMPTY_MAP instance. None is a separate map.
      Map emptyMap = Collections.EMPTY_MAP;
      this.primaryMap = emptyMap;
      this.secondaryMap = this.primaryMap;
      this.tertiaryMap = this.secondaryMap;
      this.quaternaryMap = this.tertiaryMap;
      this.quinaryMap = this.quaternaryMap;
   }
}
