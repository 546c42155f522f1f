recipe give @s the-gravity-mob-puller-72jkdrqq:milenor
recipe give @s the-gravity-mob-puller-72jkdrqq:entity_tnt
recipe give @s the-gravity-mob-puller-72jkdrqq:entity_weapon_sphere
recipe give @s the-gravity-mob-puller-72jkdrqq:the_entity_helmet
recipe give @s the-gravity-mob-puller-72jkdrqq:the_entity_chestplate
recipe give @s the-gravity-mob-puller-72jkdrqq:the_entity_leggings
recipe give @s the-gravity-mob-puller-72jkdrqq:the_entity_boots
recipe give @s the-gravity-mob-puller-72jkdrqq:the_entity_sword
