package com.weltaria.game;

import com.weltaria.common.UserApp;

/**
 * 游戏应用基类: 游戏的应用类(清单中的 com.weltaria.tetris.GameApp)继承它，应用逻辑都在 UserApp 中
 */
public class GameApp extends UserApp {
}
