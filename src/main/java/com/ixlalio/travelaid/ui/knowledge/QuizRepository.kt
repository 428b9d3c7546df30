/*
 * Supplies a fixed, in-memory set of ten sun-protection quiz questions through a singleton object,
 * with no loading, persistence or mutation. Each entry bundles a prompt, three option strings, the
 * index of the correct option and an explanation, so one QuizQuestion carries everything needed to
 * pose a question and judge an answer.
 */
package com.ixlalio.travelaid.ui.knowledge

/** 内置防晒常识题，数据只读 */
object QuizRepository {
    /**
     * The list is built once, on first access to the object. Ids run 1 to 10 in list order, so
     * each id equals its position plus one. Every entry has exactly three options, and answerIndex
     * is 1 throughout, pointing at the second element, whose text begins with B. The letter is
     * part of the option string, so reordering options means changing both the prefix and
     * answerIndex; otherwise the labelled answer and the scored answer drift apart.
     */
    val questions: List<QuizQuestion> = listOf(
        QuizQuestion(
            id = 1,
            prompt = "仪表读数显示 UV 3，最省事的做法是？",
            options = listOf("A. 完全不用管，阴天和低强度一样", "B. 涂一次基础量，长时间户外仍要补涂", "C. 按最高强度准备全套装备"),
            answerIndex = 1,
            explanation = "UV 3 属常光段，不需要全套装备，但一次涂好、户外两小时左右补一次是最省事的做法。"
        ),
        QuizQuestion(
            id = 2,
            prompt = "同一时刻站在沙滩上和在树荫里，剂量差在哪？",
            options = listOf("A. 没差别，只是体感不同", "B. 沙滩有反射加成，实际接收更多", "C. 树荫里的剂量反而更高"),
            answerIndex = 1,
            explanation = "沙地与水面会把直射光反射成来自下方和侧面的二次照射，落在下眼睑、颧骨这些最容易漏涂的位置。"
        ),
        QuizQuestion(
            id = 3,
            prompt = "六区里最容易被整体漏掉的是哪一块？",
            options = listOf("A. 额头", "B. 后颈", "C. 手背"),
            answerIndex = 1,
            explanation = "后颈在涂脸时几乎不会被顺手带到，而它常年暴露在头发和衣领的边缘，是夏天最典型的漏涂区。"
        ),
        QuizQuestion(
            id = 4,
            prompt = "「我穿了长袖」这个判断还需要补充什么？",
            options = listOf("A. 不用补充，长袖已经解决大部分问题", "B. 看厚度、织法和是否湿透，湿透的棉布基本不挡紫外线", "C. 长袖必须配短裙才算完整"),
            answerIndex = 1,
            explanation = "织物的防护力来自厚度与织法，湿透之后防护会明显下降；颜色深浅反而不是决定性因素。"
        ),
        QuizQuestion(
            id = 5,
            prompt = "全脸加双耳一次大约需要多少？",
            options = listOf("A. 0.4ml，一泵就够", "B. 1.2ml 左右，约三泵", "C. 5ml，尽量多涂才保险"),
            answerIndex = 1,
            explanation = "全脸加双耳约 1.2 毫升，泵装产品一次按压 0.4 毫升，三泵多即可。涂太厚容易被搓掉，反而更浪费。"
        ),
        QuizQuestion(
            id = 6,
            prompt = "游泳上岸后正确的处理是？",
            options = listOf("A. 等皮肤干了再说", "B. 擦干后立即补涂被水浸掉的部分", "C. 用毛巾多擦几遍代替补涂"),
            answerIndex = 1,
            explanation = "水浸和摩擦会成倍削减防护效果，出水后应尽快在耳前、颧骨、手背等位置补涂。"
        ),
        QuizQuestion(
            id = 7,
            prompt = "晒后发红发热，冷敷的正确做法是？",
            options = listOf("A. 冰块直接敷，越久越好", "B. 单次十到十五分钟，间隔半小时，总时长不超过一小时", "C. 用热水冲澡促进血液循环"),
            answerIndex = 1,
            explanation = "持续低温会造成血管收缩，撤走后反弹性扩张反而加重红肿；热水则会把刚降下的温度又推回去。"
        ),
        QuizQuestion(
            id = 8,
            prompt = "晒后三天内应该停掉哪一组产品？",
            options = listOf("A. 保湿与修护类", "B. 去角质、刷酸、高浓度功效类", "C. 温和的洁面"),
            answerIndex = 1,
            explanation = "受损的屏障经不起任何主动刺激。去角质、酸类和高浓度功效品在晒后三到五天内应全部停用。"
        ),
        QuizQuestion(
            id = 9,
            prompt = "挑遮阳伞时最该看的是？",
            options = listOf("A. 颜色越浅越好，凉快", "B. 紫外线透过率与抗风性，伞面直径越大覆盖越宽", "C. 越贵越好"),
            answerIndex = 1,
            explanation = "可见光透光率决定凉快程度，紫外线透过率决定防护能力，两者常常背离。伞面直径和抗风性则决定实际可用性。"
        ),
        QuizQuestion(
            id = 10,
            prompt = "开封的防晒霜什么时候该丢？",
            options = listOf("A. 印的保质期到了", "B. 开封满一年，或出现分层、异味、颜色变化", "C. 用完一次就该丢"),
            answerIndex = 1,
            explanation = "开封后活性成分会逐渐降解，期限从开封日算起满一年即应更换；出现分层或异味则立即丢弃。"
        )
    )
}
